/*
 * Shows recommendation categories as a vertical tab strip beside a vertical pager with three
 * pages. Tab 0 is a search icon that opens SearchTabActivity, and each tab i above 0 shows page
 * i-1, so indexes into categories are one higher than pager positions. The adapter is created
 * after the pager's first layout so that pages get its width. Each page the adapter builds is
 * cached, so that pages can be told when they become visible or hidden.
 */
package dalsanex.tingshu.hd.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.ui.fragment.CategoryTabFragment;
import dalsanex.tingshu.hd.ui.fragment.FragmentRecommendAlbum;
import dalsanex.tingshu.hd.ui.fragment.FragmentRecommendCate;
import dalsanex.tingshu.hd.util.FragmentUtil;
import dalsanex.tingshu.hd.util.ScreenUtil;
import dalsanex.tingshu.hd.util.StatisticsUtils;
import dalsanex.tingshu.hd.util.TitleUtils;
import dalsanex.tingshu.hd.view.VerticalTabLayout;
import dalsanex.tingshu.hd.view.VerticalViewPager;

public class RecommendCateTabActivity extends BaseMediaPlayerControlActivity implements VerticalTabLayout.OnTabSelectedListener {
    private VerticalTabLayout tabLayout;
    private VerticalViewPager verticalPager;
    /**
     * Pager index of the selected page. getItem reads it, so only that page is created with
     * permission to load data at once.
     */
    private int currentPosition = 0;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Maps each pager index to its fragment. It is filled as the adapter builds pages and replaced
     * in the adapter's constructor.
     */
    private SparseArrayCompat<CategoryTabFragment> fragmentCache;
    private String[] categories;

    /**
     * 通知各页面当前是否为选中页
     */
    private void notifyPageVisibility(int currentPageIndex) {
        // Before the posted runnable creates the adapter there is nothing to notify.
        if (pagerAdapter == null || fragmentCache == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            CategoryTabFragment fragment = fragmentCache.get(i);
            // Pages not built yet are skipped and receive no call.
            if (fragment == null) continue;
            if (i == currentPageIndex) {
                fragment.onTabVisible();
            } else {
                fragment.onTabHidden();
            }
        }
    }

    /**
     * 初始化标签与页面
     */
    private void initTabsAndPages() {
        // Starting page as a pager index, defaulting to 0.
        int position = getIntent().getIntExtra("position", 0);
        tabLayout.setTextColorStateList(R.color.color_menu_text_selector);
        categories = getResources().getStringArray(R.array.recommend_cate_list);
        for (int i = 0; i < categories.length; i++) {
            VerticalTabLayout.Tab tab = tabLayout.newTab().setText(categories[i]);
            // The first tab is the search entry: it gets a sized icon and can never stay selected.
            if (i == 0) {
                tab.setIcon(R.drawable.search_button_icon_selector);
                // 16 dp is converted to pixels, passed through a_2.a().a and truncated to int, and
                // the same value is used for width and height.
                int iconSize = (int)(com.yatoooon.screenadaptation.a_2.a().a((float) ScreenUtil.dpToPx(this, 16.0)));
                tab.setIconSize(iconSize, iconSize);
                tab.setCanSelected(false);
            }
            tabLayout.addTab(tab);
        }

        final int startPosition = position;
        // Posting waits until the pager has been laid out, so getWidth returns its real width and
        // not 0.
        verticalPager.post(new Runnable() {
            @Override
            public void run() {
                pagerAdapter = new RecommendCatePagerAdapter(getSupportFragmentManager(), verticalPager.getWidth());
                verticalPager.setAdapter(pagerAdapter);
                verticalPager.setCurrentItem(startPosition);
                verticalPager.setOffscreenPageLimit(3);
                // The tab index is the pager index plus one because of the search tab; for
                // example, start page 0 selects tab 1.
                tabLayout.setSelectedTab((currentPosition = startPosition) + 1);
            }
        });
        TitleUtils.setTitle(this, R.string.recommend);

        // Logs the starting category at once; categories[position + 1] is the label of the tab for
        // pager page position.
        StatisticsUtils.onEvent(this, categories[position + 1]); //统计
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(RecommendCateTabActivity.this, R.layout.act_recommend_tab, mcContentLayout);
        com.yatoooon.screenadaptation.ScreenAdapterTools.getInstance().loadView(view);
        verticalPager = (VerticalViewPager) view.findViewById(R.id.viewPager);
        tabLayout = (VerticalTabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.setOnTabSelectedListener(this);
        initTabsAndPages();
    }

    @Override
    public void onTabSelected(VerticalTabLayout.Tab tab, int position) {
        // For example, tab 2 shows page 1, logs categories[2], and marks page 1 visible and the
        // other cached pages hidden.
        if (position > 0) {
            verticalPager.setCurrentItem(position - 1);
            StatisticsUtils.onEvent(this, categories[position]); //统计
            notifyPageVisibility(position - 1);
        } else {
            // The search tab opens SearchTabActivity after 100 ms instead of changing the page.
            verticalPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(RecommendCateTabActivity.this, SearchTabActivity.class);
                    startActivity(intent);
                }
            }, 100);
        }

    }

    @Override
    public void onTabReleased(VerticalTabLayout.Tab tab, int position) {

    }

    private class RecommendCatePagerAdapter extends FragmentPagerAdapter {
        private int width;

        public RecommendCatePagerAdapter(FragmentManager fm, int width) {
            super(fm);
            fragmentCache = new SparseArrayCompat<>();
            this.width = width;
        }

        @Override
        public int getCount() {
            // One page per category, leaving out the search entry.
            return categories.length - 1;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            int type = 1;

            Bundle bundle = new Bundle();
            // Only the page that matches currentPosition when it is created gets true; the others
            // are created with false.
            bundle.putBoolean("canLoadData", currentPosition == position);
            bundle.putInt("width", width);

            switch (position) {
                case 0:
                    fragment = FragmentUtil.newFragment(FragmentRecommendCate.class, bundle);
                    // The two recommend list pages get type 3 and 4, and the programme page keeps 1.
                    type = 3;
                    break;
                case 1:
                    fragment = FragmentUtil.newFragment(FragmentRecommendCate.class, bundle);
                    type = 4;
                    break;
                case 2:
                    fragment = FragmentUtil.newFragment(FragmentRecommendAlbum.class, bundle);
                    break;
                default:
                    throw new IllegalArgumentException("Wrong page given " + position);
            }
            bundle.putInt("type", type);
            // Every page must be a CategoryTabFragment or this cast fails. The cache feeds
            // notifyPageVisibility.
            fragmentCache.put(position, (CategoryTabFragment) fragment);
            return fragment;
        }
    }

}
