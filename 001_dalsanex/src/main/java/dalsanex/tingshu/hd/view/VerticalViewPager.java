package dalsanex.tingshu.hd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {

    private boolean isVertical = true;
    /**
     * isNoScroll starts true, and while it is true every touch is ignored, so pages change only by
     * keys or code.
     */
    private boolean isNoScroll = true;

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init();
    }

    /**
     * Passing false only clears the flag. The transformer and overscroll mode already set by the
     * constructor stay in place.
     */
    public void init(boolean isVertical){
        this.isVertical = isVertical;
        if (this.isVertical) {
            // 设置滚动的视觉效果
            // config PageTransformer
            setPageTransformer(true, new VerticalPageTransformer());
            // 设置滚动的时候OverScroll的模式：不设置上下两端的弧形效果.
            // config overscroll mode
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    private void init() {
        if (isVertical) {
            // 设置滚动的视觉效果
            // config PageTransformer
            setPageTransformer(true, new VerticalPageTransformer());
            // 设置滚动的时候OverScroll的模式：不设置上下两端的弧形效果.
            // config overscroll mode
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    //置换 X / Y
    private MotionEvent swapXY(MotionEvent ev) {
        // The event is mutated in place, and applying the swap twice restores the original point.
        // For example, with width 400 and height 800, y 200 becomes x 100.
        final float width = getWidth();
        final float height = getHeight();

        final float newX = (ev.getY() / height) * width;
        final float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        View currentFocused = findFocus();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // 左右方向上没有其他可获焦的控件时，不交给ViewPager处理
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    View nextFocused = FocusFinder.getInstance().findNextFocus(this, currentFocused, View.FOCUS_LEFT);
                    // Returning false leaves the key unhandled, so focus can move outside the
                    // pager.
                    if (nextFocused == null || nextFocused == currentFocused) {
                        return false;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    View nextFocused = FocusFinder.getInstance().findNextFocus(this, currentFocused, View.FOCUS_RIGHT);
                    if (nextFocused == null || nextFocused == currentFocused) {
                        return false;
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return super.executeKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 触摸之间的拦截
        if(isNoScroll){
            return false;
        }
        if (isVertical) {
            boolean intercept = super.onInterceptTouchEvent(swapXY(ev));
            // The swap is undone because the same event object is still dispatched to the children
            // after the intercept check.
            swapXY(ev);
            return intercept;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(isNoScroll){
            return false;
        }
        if (isVertical) {
            return super.onTouchEvent(swapXY(ev));
        } else {
            return super.onTouchEvent(ev);
        }
    }

    private class VerticalPageTransformer implements PageTransformer {
        /**
         * Apply a property transformation to the given page.
         *
         * @param page     Apply the transformation to this page
         * @param position Position of page relative to the current front-and-center position of the pager. 0 is front and center. 1 is one full page position to the right, and -1 is one page position to the left.
         */
        @Override
        public void transformPage(View page, float position) {
            // For example, at position 0.5 with a page of 400x800, translationX is -200, which
            // cancels the horizontal slide, and translationY is 400.
            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // 滑出屏幕的左侧
                // This page is way off-screen to the left.
                page.setAlpha(0);
            } else if (position <= 1) { // [-1,1]
                //设置page的透明度
                page.setAlpha(1);

                //水平方向偏移量 = 页宽 * -position，将page移动到可视区域内
                page.setTranslationX(pageWidth * -position);

                // 设置page的垂直方向偏移量
                float yPosition = position * pageHeight;
                page.setTranslationY(yPosition);

            } else { // (1,+Infinity]
                // 滑出屏幕右侧
                // This page is way off-screen to the right.
                page.setAlpha(0);
            }

        }
    }
}
