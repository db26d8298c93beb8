package dalsanex.tingshu.hd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/** A row of text tabs over a ViewPager: one tab per page (the adapter's page titles); a click shows its page. */
public class TabLayout extends LinearLayout {

    public class Tab {
        final TextView view;

        Tab(CharSequence text, int position) {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setFocusable(true);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setText(text);
            view.setOnClickListener(v -> {
                if (pager != null) pager.setCurrentItem(position);
            });
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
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

    private void select(int position) {
        for (int i = 0; i < tabs.size(); i++) tabs.get(i).view.setSelected(i == position);
    }
}
