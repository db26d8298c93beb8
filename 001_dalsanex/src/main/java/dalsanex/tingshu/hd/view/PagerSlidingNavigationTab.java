/*
 * Extends the plain TabLayout with styling and focus behaviour. setViewPager builds the tabs
 * through setupWithViewPager and relays page events to the one listener set by
 * setOnPageChangeListener. It also gives each tab a focus listener that shows the underline,
 * switches the pager to that tab's page and calls the data-cache listener. Style setters store
 * their value and reapply it to every child through applyTabStyle, so they work before or after
 * setViewPager. onDraw paints the underline under the tab at the pager's current item while
 * showLine is on. Focus listeners are attached only to the children present when setViewPager
 * runs.
 */
package dalsanex.tingshu.hd.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * The home screen's tab strip over a ViewPager (a TabLayout): text colours from a colour state
 * list, a line under the selected tab while the tabs have the focus, and a listener told when a
 * tab takes the focus.
 */
public class PagerSlidingNavigationTab extends TabLayout {

    public interface NavigatonTabDataCacheListener {
        void dataCache();
    }

    private NavigatonTabDataCacheListener dataCacheListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ViewPager pager;
    private ColorStateList textColors;
    private boolean firstAndLastPadding = true;
    /**
     * -1 means padding is left as the tabs have it; only values of 0 or more set their left and
     * right padding.
     */
    private int tabPadding = -1;
    private boolean shouldExpand = true;
    private boolean showLine = true;
    private boolean otherViewTouch;
    private final Paint linePaint = new Paint();

    public PagerSlidingNavigationTab(Context context) {
        this(context, null);
    }

    public PagerSlidingNavigationTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout with no background skips onDraw by default; clearing that flag is what
        // lets the underline be drawn.
        setWillNotDraw(false);
        linePaint.setColor(0xFFFFFFFF);
    }

    public void setNavigatonTabDataCacheListener(NavigatonTabDataCacheListener listener) {
        dataCacheListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setTextColorStateList(int resId) {
        // TabLayout marks the current page's tab as selected, so a list with a selected state
        // colours the current tab differently.
        textColors = getResources().getColorStateList(resId, getContext().getTheme());
        applyTabStyle();
    }

    public void setIsTabFirstAndLastPindding(boolean padding) {
        firstAndLastPadding = padding;
        applyTabStyle();
    }

    public void setTabPaddingLeftRight(int padding) {
        tabPadding = padding;
        applyTabStyle();
    }

    public void setShouldExpand(boolean expand) {
        shouldExpand = expand;
        applyTabStyle();
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        setupWithViewPager(viewPager);
        // onPageSelected invalidates so the underline is redrawn under the new current tab; the
        // outer listener is read at event time and may be set at any point.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageChangeListener != null) pageChangeListener.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        });
        // This runs after setupWithViewPager, so the children are the tabs just built, one per
        // page, and child i stands for page i.
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Only gaining focus acts: D-pad movement onto a tab turns the line back on
                    // and shows that tab's page without a click.
                    if (!hasFocus) return;
                    otherViewTouch = false;
                    setShowLine(true);
                    if (pager != null) pager.setCurrentItem(position);
                    if (dataCacheListener != null) dataCacheListener.dataCache();
                }
            });
        }
        // Style setters called before setViewPager found no tabs to style; applying again here
        // styles the new ones.
        applyTabStyle();
    }

    /** Gives the tab at index the focus. */
    public void setFocusTab(int index) {
        // Out-of-range indexes are ignored.
        if (index >= 0 && index < getChildCount()) getChildAt(index).requestFocus();
    }

    /** Marks that a view other than the tabs was touched (the line then goes on the next focus). */
    public void setOtherViewTouch(boolean touched) {
        otherViewTouch = touched;
        if (touched) setShowLine(false);
    }

    public void setShowLine(boolean show) {
        showLine = show;
        invalidate();
    }

    private void applyTabStyle() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View tab = getChildAt(i);
            if (tab instanceof TextView && textColors != null) ((TextView) tab).setTextColor(textColors);
            if (tabPadding >= 0) {
                // With firstAndLastPadding false, the outer edges get no padding: three tabs with
                // tabPadding 10 get left/right 0/10, 10/10 and 10/0.
                int left = !firstAndLastPadding && i == 0 ? 0 : tabPadding;
                int right = !firstAndLastPadding && i == count - 1 ? 0 : tabPadding;
                tab.setPadding(left, tab.getPaddingTop(), right, tab.getPaddingBottom());
            }
            // Expand gives each tab width 0 and weight 1, so the strip's width is split equally;
            // otherwise each tab takes its text width. The params are replaced outright on every
            // call.
            tab.setLayoutParams(shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The last check keeps getChildAt from being called for a page index that has no tab.
        if (!showLine || pager == null || pager.getCurrentItem() >= getChildCount()) return;
        View tab = getChildAt(pager.getCurrentItem());
        // The line is a twentieth of the strip's height but at least 2 px: a 60 px strip gets 3
        // px, a 30 px strip gets 2 px.
        int height = Math.max(2, getHeight() / 20);
        canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), linePaint);
    }
}
