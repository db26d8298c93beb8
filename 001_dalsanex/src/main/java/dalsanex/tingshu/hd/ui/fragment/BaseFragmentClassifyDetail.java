/*
 * Base for a classify detail screen that shows one vertical tab per entry beside a vertical pager
 * whose pages subclasses build. Optional filter and search tabs sit ahead of the page tabs.
 * tabOffset, set by setTabModes, turns a tab index into a page index by subtraction, so
 * setTabModes has to run before createContentView reads the arguments. createContentView reads the
 * arguments, inflates and binds the layout, then builds the tabs; the pager adapter is attached in
 * a posted task once the pager has a width. Selecting a tab either opens the filter or search
 * screen, or turns the pager and rewrites the title label.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.model.ClassifySortBean;
import dalsanex.tingshu.hd.ui.ClassifyFilterActivity;
import dalsanex.tingshu.hd.ui.SearchTabActivity;
import dalsanex.tingshu.hd.util.PreferenceUtil;
import dalsanex.tingshu.hd.util.ScreenUtil;
import dalsanex.tingshu.hd.util.TitleUtils;
import dalsanex.tingshu.hd.view.VerticalTabLayout;
import dalsanex.tingshu.hd.view.VerticalViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.yatoooon.screenadaptation.a_2;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 标题：    分类二级页面
 */

public abstract class BaseFragmentClassifyDetail<T> extends BaseFragment implements VerticalTabLayout.OnTabSelectedListener {
    @Bind(R.id.scroll_container)
    ScrollView mScrollView;
    @Bind(R.id.tab_layout)
    VerticalTabLayout mTabLayout;
    @Bind(R.id.title)
    TextView mClassifyChildLabel;
    @Bind(R.id.viewpager)
    VerticalViewPager mViewPager;

    public ArrayList<CharSequence> tabTitles; // 二级分类列表的tab title
    public ArrayList<ClassifySortBean> sortBeans;   // 需要根据这个排序类型来显示分类类型，标题
    protected boolean sortEnabled;  // 当前分类详情是否具有排序功能
    protected boolean filterEnabled;    // 当前分类详情是否具有筛选功能
    protected boolean searchEnabled;    // 当前分类详情是否具有搜索功能
    // 二级分类类型
    public int classifyFid;
    /**
     * Set from the "classify_label" argument; empty when the argument is absent.
     */
    public String classifyLabel;
    protected int sortType;
    public final int headerCount = 2;   // 排序数据相对页面下标的偏移量

    /**
     * Entries from the serialized "data" argument; their count sets the tab count when subclasses
     * leave tabTitles empty.
     */
    public ArrayList<T> items;
    /**
     * A tab index, not a page index: first the "position" argument plus tabOffset, later the last
     * selected tab.
     */
    public int currentPosition;

    /**
     * True when classifyLabel equals the buy_boutique string; makes onDestroy record the date.
     */
    protected boolean boutique;

    private int tabOffset;  // 从tab数据到有效页面数据的偏移量（有筛选和搜索时为2）
    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Runs before inflating so that items and currentPosition are ready for setupTabs.
        readArguments();
        View view = inflater.inflate(R.layout.fragment_classify_detail_layout, container, true);
        ScreenAdapterTools.getInstance().loadView(view);
        ButterKnife.bind(this, view);
        setupTabs();
        return view;
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            items = (ArrayList<T>) getArguments().getSerializable("data");
            currentPosition = getArguments().getInt("position");
            // Turns the page index argument into a tab index; with both filter and search on, page
            // 0 becomes tab 2. tabOffset is still 0 here unless setTabModes was called earlier.
            currentPosition += tabOffset;
            classifyLabel = args.getString("classify_label","");
            if (context.getString(R.string.buy_boutique).equals(classifyLabel)){
                boutique =true;
            }else{
                boutique =false;
            }
            classifyFid = args.getInt("classify_fid",0);
        }
    }

    private void setupTabs() {
        if (items != null && items.size() > 0) {
            // Resets tabTitles and sortBeans; subclasses that override initLists can fill them
            // before the tabs are built.
            initLists();
            // 根据当前数据生成相应的tabs
            mTabLayout.setOnTabSelectedListener(this);
            mTabLayout.setTextColorStateList(R.color.color_menu_text_selector);
            // Tab count is tabTitles.size(), or items.size() with titles from getTabTitle when
            // tabTitles is empty.
            for (int i = 0, n = tabTitles.size() == 0 ? items.size() : tabTitles.size(); i < n; ++i) {
                VerticalTabLayout.Tab tab = mTabLayout.newTab().setText((String) (tabTitles.size() == 0 ? getTabTitle(i) : tabTitles.get(i)));
                // Only the action tabs match: filter at index 0 when filter is on, and search at
                // index 0 when only search is on or at index 1 when both are on.
                if (i == 0 && filterEnabled || i == 0 && !filterEnabled && searchEnabled || i == 1 && searchEnabled && filterEnabled) {
                    if (i == 0 && filterEnabled) {
                        tab.setIcon(R.drawable.choose_button_icon_selector);
                    } else if (i == 0 && !filterEnabled && searchEnabled || i == 1 && searchEnabled && filterEnabled) {
                        tab.setIcon(R.drawable.search_button_icon_selector);
                    }
                    // The icon side is 16dp converted to pixels and then passed through a_2.a().a;
                    // the same value is used for width and height.
                    int width = (int) a_2.a().a((float) ScreenUtil.dip2px(getContext(), 16.0));
                    tab.setIconSize(width, width);
                    // Action tabs cannot stay selected, so the highlight remains on a page tab.
                    tab.setCanSelected(false);
                }
                mTabLayout.addTab(tab);
            }
            // 限制预加载页面数量
            mViewPager.setOffscreenPageLimit(1);
            // Posted so the pager has been laid out and getWidth returns its real width; the null
            // check covers views unbound before the task runs.
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    if(mViewPager == null || mTabLayout == null||items==null){
                        return;
                    }
                    // 设置适配器
                    int pageWidth = mViewPager.getWidth();
                    mViewPager.setAdapter(new PageAdapter(getChildFragmentManager(), items,pageWidth));
                    // The pager takes the page index while the tab layout takes the tab index; for
                    // example, tab 3 with offset 2 shows page 1.
                    mViewPager.setCurrentItem(currentPosition - tabOffset);
                    mTabLayout.setSelectedTab(currentPosition);
                }
            });
        }
    }

    abstract CharSequence getTabTitle(int position);

    abstract Fragment createPageFragment(int position,int pageWidth);

    public void initLists() {
        tabTitles = new ArrayList<>();
        sortBeans = new ArrayList<>();
    }

    /**
     * Builds the label from getTabName. When sorting is on and the position is above 4, it appends
     * the sort name from sortBeans at that position: 1 gives hot, 2 gives new, anything else gives
     * recommend. The sort value is also kept in sortType.
     */
    protected void updateTabLabel(int position) {
        String tabLabel =  getTabName(position);

        if (sortEnabled && position > 4) {
            sortType = sortBeans.get(position).sort;

            switch (sortType) {
                case 1:
                    tabLabel = getString(R.string.classify_tabel, getTabName(position), getString(R.string.classify_hot));
                    break;
                case 2:
                    tabLabel = getString(R.string.classify_tabel, getTabName(position), getString(R.string.classify_new));
                    break;
                default:
                    tabLabel = getString(R.string.classify_tabel, getTabName(position), getString(R.string.classify_recommend));
                    break;
            }

        }
        mClassifyChildLabel.setText(tabLabel);
    }

    public void showMessage(String classify_child, String classifyChildLabel) {
        TitleUtils.setTitle(getActivity(),classify_child);
        mClassifyChildLabel.setText(classifyChildLabel);
    }

    /**
     * Counts the action tabs ahead of the page tabs: 2 with both on, 1 with either, 0 with none.
     */
    public void setTabModes(boolean filterEnabled, boolean searchEnabled) {
        this.filterEnabled = filterEnabled;
        this.searchEnabled = searchEnabled;
        tabOffset = this.filterEnabled ? (this.searchEnabled ? 2 : 1) : (this.searchEnabled ? 1 : 0);
    }

    abstract String getTabName(int position);

    /**
     * Opening the filter sends all tab titles, the current page and the sort from sortBeans at
     * page plus headerCount; for example, page 3 reads sortBeans index 5.
     */
    private void openFilterOrSearch(int position) {
        if (filterEnabled && position == 0) {

            Intent intent = new Intent(getActivity(), ClassifyFilterActivity.class);
            intent.putCharSequenceArrayListExtra("data", tabTitles);
            int currentPosition = mViewPager.getCurrentItem();
            intent.putExtra("position", currentPosition);
            int sort = sortBeans.get(currentPosition + headerCount).sort;
            intent.putExtra("sort", sort);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.filter_enter_alpha_anim, 0);
        } else if (position == 0 && !filterEnabled && searchEnabled ||
                (position == 1 && searchEnabled && filterEnabled)) {
            Intent intent = new Intent(getActivity(), SearchTabActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only boutique screens store today's date, as yyyy-MM-dd, under first_in_boutique.
        if (boutique) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String dformat = df.format(new Date());
            PreferenceUtil.putString(getContext(),"first_in_boutique",dformat);
        }
    }
    @Override
    public void onTabSelected(VerticalTabLayout.Tab tab, final int position) {
        currentPosition = position;
        String tabName = getTabName(position);
        if (!TextUtils.isEmpty(tabName)) {
            if (position < tabOffset) {
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openFilterOrSearch(position);
                    }
                }, 100);

            } else {
                mViewPager.setCurrentItem(position - tabOffset);
                //更新标题
                updateTabLabel(position);
            }
        }
    }

    @Override
    public void onTabReleased(VerticalTabLayout.Tab tab, int position) {

    }

    /**
     * Page count is the tab titles minus the action tabs. Each page comes from createPageFragment
     * with the pager width measured when the adapter was made.
     */
    private class PageAdapter extends FragmentPagerAdapter {
        private int pageWidth;
        public PageAdapter(FragmentManager fragmentManager, List<T> data,int pageWidth) {
            super(fragmentManager);
            this.pageWidth = pageWidth;
        }

        @Override
        public int getCount() {
            return tabTitles.size() - tabOffset;
        }

        @Override
        public Fragment getItem(int position) {
            return createPageFragment(position,pageWidth);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(position);
        }

    }
}
