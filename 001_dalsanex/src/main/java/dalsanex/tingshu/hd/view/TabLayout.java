/*
 * setupWithViewPager rebuilds the row from the pager's adapter. It drops the old views and tabs,
 * then makes one focusable, equally weighted TextView per page title. It marks the current page's
 * tab as selected and listens for page changes to move that mark. A null adapter leaves the row
 * empty. Each call adds one more page listener to the pager, and the listeners from earlier calls
 * stay registered.
 */
package dalsanex.tingshu.hd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/** A row of text tabs over a ViewPager: one tab per page (the adapter's page titles); a click shows its page. */
public class TabLayout extends LinearLayout {

    public class Tab {
        /**
         * The view that currently stands for this tab; setCustomView replaces it, and select marks
         * whichever view is there.
         */
        View view;

        Tab(CharSequence text, int position) {
            TextView view = new TextView(getContext());
            this.view = view;
            view.setGravity(Gravity.CENTER);
            view.setFocusable(true);
            // 12 dp of padding on every side, converted to pixels at the display's density.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setText(text);
            // position is captured at creation, so the tab keeps its page even after its view is
            // swapped.
            view.setOnClickListener(v -> {
                if (pager != null) pager.setCurrentItem(position);
            });
        }

        public Tab setText(CharSequence text) {
            if (view instanceof TextView) ((TextView) view).setText(text);
            return this;
        }

        /** Shows custom in this tab's place (a click still shows its page). */
        public Tab setCustomView(View custom) {
            int index = indexOfChild(view);
            View old = view;
            view = custom;
            custom.setFocusable(true);
            // Clicks on the custom view run the old view's listener, which still sets the pager to
            // this tab's page.
            custom.setOnClickListener(v -> old.performClick());
            // When the old view is no longer a child of this layout, only the reference is
            // swapped.
            if (index >= 0) {
                removeViewAt(index);
                // Reusing the old view's layout params keeps the same width and weight.
                addView(custom, index, old.getLayoutParams());
            }
            return this;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private ViewPager pager;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab getTabAt(int index) {
        // An index out of range gives null instead of throwing.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        removeAllViews();
        tabs.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            Tab tab = new Tab(adapter.getPageTitle(i), i);
            tabs.add(tab);
            addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /** Shows the page next to the current one in direction (FOCUS_RIGHT: the next, else the previous). */
    public boolean arrowScroll(int direction) {
        if (pager == null || pager.getAdapter() == null) return false;
        // On page 2 of 5, FOCUS_RIGHT gives 3 and any other direction gives 1. A move past either
        // end returns false and leaves the page as it is.
        int next = pager.getCurrentItem() + (direction == View.FOCUS_RIGHT ? 1 : -1);
        if (next < 0 || next >= pager.getAdapter().getCount()) return false;
        pager.setCurrentItem(next);
        return true;
    }

    private void select(int position) {
        // An in-range position leaves exactly one tab selected; an out-of-range position clears
        // them all.
        for (int i = 0; i < tabs.size(); i++) tabs.get(i).view.setSelected(i == position);
    }
}
