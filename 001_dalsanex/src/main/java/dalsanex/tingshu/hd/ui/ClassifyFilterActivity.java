/*
 * Shows a slide-up panel for picking a sort order and a category tag, and posts each choice on the
 * EventBus as a FilterChangeEvent. onInflateContent binds views, starts the entry animation,
 * builds tag items from the intent's string list, then marks the starting sort and tag. Sort
 * labels and tag items share one selection scheme: each group's selected view is kept in a field,
 * the previous one is reset to the plain color, and FocusColorListener paints the selected,
 * unfocused view orange. Back or a tap on the empty area plays the exit animation before
 * finishing, and the sort order is saved on destroy.
 */
package dalsanex.tingshu.hd.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.event.FilterChangeEvent;
import dalsanex.tingshu.hd.util.PreferenceUtil;
import dalsanex.tingshu.hd.view.TagsViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFilterActivity extends BaseActivity {
    @Bind(R.id.rl_content_layout) RelativeLayout rl_content;
    @Bind(R.id.tagsViewGroup) TagsViewGroup tagsVeiwGroup;
    @Bind(R.id.ll_sort_layout) LinearLayout ll_sort_layout;
    @Bind(R.id.tv_choose_recommend) TextView tvRecommend;
    @Bind(R.id.tv_choose_hot) TextView tvHot;
    @Bind(R.id.tv_choose_latest) TextView tvLatest;
    private TranslateAnimation showAnimation, hideAnimation;
    private View selectedSortView, selectedTagView;
    private View focusedView;
    private int initialPosition;
    /**
     * Index of the chosen child of ll_sort_layout, set by onClick to 0 for recommend, 1 for hot
     * and 2 for latest; readIntentExtras overwrites the initial 1 with the "sort" extra, default
     * 0, before anything reads it.
     */
    private int sortType = 1;
    /**
     * Index of the chosen child of tagsVeiwGroup, equal to the tag stored on that item's text
     * view; 0 is the "all" entry.
     */
    private int selectedTagIndex;

    /**
     * Positions below 3 pick a sort order and the "all" tag. Higher positions keep the sort from
     * the intent and pick tag initialPosition - 2, so position 5 gives tag index 3. Each tag child
     * is cast to LinearLayout, and its first child is taken as the text view.
     */
    private void applyInitialSelection() {
        if (initialPosition < 3) {
            sortType = initialPosition;
            selectedTagIndex = 0;
        } else {
            selectedTagIndex = initialPosition - 2;
        }
        selectedSortView = ll_sort_layout.getChildAt(sortType);
        LinearLayout tagItem = (LinearLayout) tagsVeiwGroup.getChildAt(selectedTagIndex);
        selectedTagView = tagItem != null ? tagItem.getChildAt(0) : null;
        // 初始化选中的文字
        if (selectedSortView != null && selectedTagView != null) {
            ((TextView) selectedSortView).setTextColor(getResources().getColor(R.color.color_fe7912));
            ((TextView) selectedTagView).setTextColor(getResources().getColor(R.color.color_fe7912));
            // Focus listeners are attached to the sort labels only here, once both selections have
            // resolved to views.
            bindSortFocusListeners();
        }
    }

    /**
     * 选择排序方式
     */
    private void selectSortView(View view) {
        applySelection(view, true);
    }

    /**
     * Serves both sort labels and tag items. The group's previous selection goes back to the plain
     * color. The new one is not painted here; it turns orange through FocusColorListener once
     * focus leaves it. For sort labels, onClick has already set sortType, so the event carries the
     * new pair.
     */
    private void applySelection(View view, boolean sortGroup) {
        View pre = sortGroup ? selectedSortView : selectedTagView;
        if (pre != null && pre instanceof TextView) {
            ((TextView) pre).setTextColor(getResources().getColor(R.color.color_f0f0f0));
        }
        if (!sortGroup) {
            if (selectedTagView != null) selectedTagView.setSelected(false);
            selectedTagView = view;
            // Relies on the Integer tag set in populateTags, which is the item's index in the
            // group.
            selectedTagIndex = (int) view.getTag();
        } else {
            selectedSortView = view;
        }
        // Focus in touch mode is turned on only long enough for requestFocus to succeed, then
        // turned off so later taps click the view instead of just focusing it.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setFocusableInTouchMode(false);
        postFilterEvent(new FilterChangeEvent(sortType, selectedTagIndex));
    }

    /**
     * 发送过滤事件
     */
    private void postFilterEvent(FilterChangeEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 初始化标签列表
     */
    private void populateTags(TagsViewGroup group, List<String> list) {
        // A null or empty list leaves any existing children in place; otherwise the old items are
        // removed before the new ones are added.
        if (list == null || list.size() < 1) {
            return;
        }
        group.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            String string = list.get(i);
            View itemView = LayoutInflater.from(this).inflate(R.layout.act_filter_item, null, false);
            TextView tvFilterItem = itemView.findViewById(R.id.tv_filter_item);
            tvFilterItem.setBackgroundResource(R.drawable.rectangle_stroke_orange_selector);
            tvFilterItem.setFocusable(true);
            tvFilterItem.setText(string);
            tvFilterItem.setTag(i);
            // The first entry is the default selection until applyInitialSelection picks another.
            if (i == 0) {
                selectedTagView = tvFilterItem;
            }
            tvFilterItem.setOnFocusChangeListener(new FocusColorListener(false));
            tvFilterItem.setOnClickListener(new ItemClickListener());
            group.addView(itemView);
        }
    }

    private void readIntentExtras() {
        initialPosition = getIntent().getIntExtra("position", 0);
        sortType = getIntent().getIntExtra("sort", 0);
        ArrayList<String> strings = getIntent().getStringArrayListExtra("data");
        if (strings == null || strings.size() == 0) return;
        // Drops the first five entries of the extra and puts the "all" label at index 0. For
        // example, eight entries leave three, which gives four tags with "all" first.
        for (int i = 0; i < 5; i++) {
            strings.remove(0);
        }
        strings.add(0, getString(R.string.classify_filter_all));
        populateTags(tagsVeiwGroup, strings);
    }

    /**
     * 展示栏渐进动画
     */
    private void startAnimations() {
        //进入动画
        showAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        // Slides the panel up over 500 ms from one of its own heights below its place; fill-after
        // keeps it at the end position.
        showAnimation.setDuration(500);
        showAnimation.setFillAfter(true);
        rl_content.startAnimation(showAnimation);
        //退出动画
        hideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
        // Slides the panel down by its own height over 150 ms; it is only created here and is
        // started by exitWithAnimation.
        hideAnimation.setDuration(150);
        hideAnimation.setFillAfter(true);
    }

    private void bindSortFocusListeners() {
        if (ll_sort_layout == null || ll_sort_layout.getChildCount() == 0) return;
        int count = ll_sort_layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = ll_sort_layout.getChildAt(i);
            childAt.setOnFocusChangeListener(new FocusColorListener(true));
        }
    }

    /**
     * 点击空白处或返回按钮退出分类筛选界面
     */
    private void exitWithAnimation() {
        rl_content.startAnimation(hideAnimation);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // finish waits for the slide to end, then the given alpha animation replaces the
                // default exit transition.
                finish();
                overridePendingTransition(0, R.anim.filter_exit_alpha_anim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onInflateContent(LayoutInflater inflater, ViewGroup container) {
        super.onInflateContent(inflater, container);
        ButterKnife.bind(this, inflater.inflate(R.layout.act_classify_filter, container, true));
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        startAnimations();
        // Runs before applyInitialSelection, which reads initialPosition and the tag children made
        // here.
        readIntentExtras();
        applyInitialSelection();
    }

    /**
     * Each sort label sets sortType before calling selectSortView, so the posted event carries the
     * new order; the empty area closes the panel.
     */
    @OnClick({R.id.fl_empty, R.id.tv_choose_recommend, R.id.tv_choose_hot, R.id.tv_choose_latest})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_empty:
                exitWithAnimation();
                break;
            case R.id.tv_choose_recommend:
                sortType = 0;
                selectSortView(v);
                break;
            case R.id.tv_choose_hot:
                sortType = 1;
                selectSortView(v);
                break;
            case R.id.tv_choose_latest:
                sortType = 2;
                selectSortView(v);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before content is added to the window, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        com.yatoooon.screenadaptation.a_2.a().a(this);
        com.yatoooon.screenadaptation.ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //记住用户选择的排序方式
        PreferenceUtil.putInt(this, "classify_sort_pos", sortType);
        selectedSortView = null;
        selectedTagView = null;
        focusedView = null;
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(FilterChangeEvent event) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed so the exit animation runs instead of an immediate finish.
            case KeyEvent.KEYCODE_BACK:
                exitWithAnimation();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Colors a sort label or tag item when its focus changes: the focused view is plain, and on
     * losing focus it turns orange only if it is the group's current selection. The view is cast
     * to TextView, and nothing happens while the group has no selection.
     */
    private class FocusColorListener implements View.OnFocusChangeListener {
        private boolean isSortGroup;

        public FocusColorListener(boolean isSortGroup) {

            this.isSortGroup = isSortGroup;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            View reference = isSortGroup ? selectedSortView : selectedTagView;
            if (reference == null)
                return;
            TextView tv = (TextView) v;
            int color;
            if (hasFocus) {
                focusedView = v;
                color = getResources().getColor(R.color.color_f0f0f0);
            } else {
                color = reference == v ? getResources().getColor(R.color.color_fe7912) : getResources().getColor(R.color.color_f0f0f0);
            }
            tv.setTextColor(color);
        }
    }

    private class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            applySelection(view, false);
        }
    }
}
