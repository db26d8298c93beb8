/*
 * A ViewPager whose touch swiping and key paging can be switched off separately by two flags.
 * Touch swiping starts off because its flag defaults to false, while key paging starts on.
 */
package dalsanex.tingshu.hd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    /**
     * Defaults to false, so swiping does nothing until setScanScroll(true) is called.
     */
    private boolean isCanScroll;
    private boolean canLeftAndRightScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // When the flag is false, the key event never reaches ViewPager and is reported unhandled,
        // so it can go on to other handlers.
        return canLeftAndRightScroll && super.executeKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here means the pager never takes touches away from its children while
        // swiping is off.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }

    public void setCanLeftAndRightScroll(boolean canLeftAndRightScroll) {
        this.canLeftAndRightScroll = canLeftAndRightScroll;
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }
}
