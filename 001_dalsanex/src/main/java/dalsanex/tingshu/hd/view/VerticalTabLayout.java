/*
 * Tabs are made with newTab, configured through the chained setters and appended with addTab,
 * which lists them and adds them as full-width rows. Clicks and setSelectedTab both go through
 * select. It moves the single selected mark, telling the listener the old tab was released, and
 * then reports onTabSelected even when the tab was already selected or can't be selected. selected
 * holds the index of the marked tab, or -1 before any.
 */
package dalsanex.tingshu.hd.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of text tabs (the older screens' side menu). A click selects the tab and tells the listener;
 * a tab that can't be selected (an action such as search) only tells the listener.
 */
public class VerticalTabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab, int position);

        void onTabReleased(Tab tab, int position);
    }

    public class Tab {
        final TextView view;
        /**
         * False for action tabs: select never marks such a tab or releases the current one, but
         * still reports onTabSelected for it.
         */
        private boolean canSelected = true;
        /**
         * A value below 1 means the drawable's intrinsic size is used for that side.
         */
        private int iconWidth = -1, iconHeight = -1;
        private int iconRes;

        Tab() {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setFocusable(true);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            // Tabs made after setTextColorStateList get the colours here; setTextColorStateList
            // updates the tabs that already exist.
            if (textColors != null) view.setTextColor(textColors);
            // The index is looked up at click time, so a tab not yet added gives -1 and select
            // ignores the click.
            view.setOnClickListener(v -> select(tabs.indexOf(this), true));
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public CharSequence getText() {
            return view.getText();
        }

        public Tab setIcon(int resId) {
            iconRes = resId;
            applyIcon();
            return this;
        }

        public Tab setIconSize(int width, int height) {
            iconWidth = width;
            iconHeight = height;
            applyIcon();
            return this;
        }

        public Tab setCanSelected(boolean canSelected) {
            this.canSelected = canSelected;
            return this;
        }

        private void applyIcon() {
            // 0 means no icon has been set; a size given before setIcon is stored and applied once
            // the icon arrives.
            if (iconRes == 0) return;
            Drawable icon = ContextCompat.getDrawable(getContext(), iconRes);
            if (icon == null) return;
            // setCompoundDrawables draws at these bounds rather than the intrinsic size:
            // setIconSize(24, 0) on a 48x48 drawable gives 24x48.
            icon.setBounds(0, 0, iconWidth > 0 ? iconWidth : icon.getIntrinsicWidth(),
                    iconHeight > 0 ? iconHeight : icon.getIntrinsicHeight());
            // The icon goes left of the text and replaces any other compound drawables.
            view.setCompoundDrawables(icon, null, null, null);
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private ColorStateList textColors;
    private OnTabSelectedListener listener;
    /**
     * -1 until the first selectable tab is selected; otherwise it is the index into tabs of the
     * marked tab.
     */
    private int selected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        tabs.add(tab);
        addView(tab.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTextColorStateList(int colorRes) {
        textColors = ContextCompat.getColorStateList(getContext(), colorRes);
        for (Tab tab : tabs) tab.view.setTextColor(textColors);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects the tab at the position as a click on it would. */
    public void setSelectedTab(int position) {
        select(position, true);
    }

    private void select(int position, boolean notify) {
        if (position < 0 || position >= tabs.size()) return;
        Tab tab = tabs.get(position);
        // Re-selecting the marked tab changes nothing and sends no release.
        if (tab.canSelected && position != selected) {
            if (selected >= 0) {
                tabs.get(selected).view.setSelected(false);
                // The release is reported before the new index is stored, so the listener sees the
                // old tab and its position.
                if (listener != null) listener.onTabReleased(tabs.get(selected), selected);
            }
            selected = position;
            tab.view.setSelected(true);
        }
        // Both callers in this class pass notify as true, so every in-range click or
        // setSelectedTab call reaches the listener here.
        if (notify && listener != null) listener.onTabSelected(tab, position);
    }
}
