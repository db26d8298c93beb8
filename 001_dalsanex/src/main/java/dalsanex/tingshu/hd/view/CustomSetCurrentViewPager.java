/*
 * A ViewPager subclass whose only override, setCurrentItem(int), passes straight to ViewPager, so
 * paging behaves as in the base class.
 */
package dalsanex.tingshu.hd.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class CustomSetCurrentViewPager extends ViewPager {

    public CustomSetCurrentViewPager(Context context) {
        super(context);
    }

    public CustomSetCurrentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

}
