/*
 * Builds the home screen: a title bar with search, gift, record, logo and exit controls above a
 * ViewPager driven by a sliding tab strip. createContentView inflates and binds the layout,
 * registers for EventBus, picks the start tab and exit and search visibility from the app channel,
 * starts the gift fetch, and posts the tab setup to run after layout. The tab setup loads the
 * titles first because the pager adapter sizes and maps its pages from them. Gift icon visibility
 * is recomputed from stored settings after the fetch and after a login event, and forced hidden by
 * a NewbieGiftEvent.
 */
package dalsanex.tingshu.hd.ui.fragment;

import de.greenrobot.event.EventBus;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.common.AppSettings;
import dalsanex.tingshu.hd.download.DownloadUtil;
import dalsanex.tingshu.hd.event.NewbieGiftEvent;
import dalsanex.tingshu.hd.event.UserLoginEvent;
import dalsanex.tingshu.hd.ui.AppHomeActivity;
import dalsanex.tingshu.hd.ui.AppSettingActivity;
import dalsanex.tingshu.hd.ui.ClassifyDetailActivity;
import dalsanex.tingshu.hd.ui.QRCodeActivity;
import dalsanex.tingshu.hd.ui.SearchTabActivity;
import dalsanex.tingshu.hd.util.PreferenceUtil;
import dalsanex.tingshu.hd.view.PagerSlidingNavigationTab;
import dalsanex.tingshu.lib.config.LibConstants;
import dalsanex.tingshu.lib.util.ChannelUtil;
import dalsanex.tingshu.lib.util.StringUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

public class FragmentHome extends BaseFragment implements PagerSlidingNavigationTab.NavigatonTabDataCacheListener {

    @Bind(R.id.navigation_tab)
    PagerSlidingNavigationTab mIndicator;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.ll_title_layout)
    LinearLayout ll_title_layout;
    @Bind(R.id.container)
    LinearLayout container;
    @Bind(R.id.gift)
    SimpleDraweeView iv_gift;
    @Bind(R.id.tv_search)
    LinearLayout mTvSearch;
    @Bind(R.id.iv_exit)
    ImageView ivExitApp;
    /**
     * Set only in onAttach when the host is AppHomeActivity; loadTabTitles and setupTabs read it,
     * so under any other host it stays null.
     */
    private AppHomeActivity activity;
    /**
     * Page shown and focused at start: 1 by default, which is the recommend tab in the four-tab
     * layout, or 2 when the channel contains "_lib_", decided in createContentView before the
     * deferred tab setup reads it.
     */
    private int selectedTabIndex = 1;
    /**
     * Filled by loadTabTitles before the adapter exists; its length is the page count and selects
     * the adapter's one-page or four-page mapping.
     */
    private String[] tabTitles;

    /**
     * Returns a fragment with an empty arguments Bundle; this class never reads its arguments.
     */
    public static FragmentHome newInstance() {
        Bundle args = new Bundle();
        FragmentHome fragment = new FragmentHome();
        fragment.setArguments(args);
        return fragment;
    }

    private void delayFocusTab() {
        // Moves focus to selectedTabIndex 100 ms after the call, on a Handler of the calling
        // thread, independently of the setup posted by initViewsDeferred.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIndicator.setFocusTab(selectedTabIndex);
            }
        }, 100);
    }

    /**
     * 在 ViewPager 布局完成后执行初始化操作
     */
    private void initViewsDeferred() {
        // Posting to the ViewPager runs these steps after pending layout work on the main thread;
        // titles must load before setupTabs because the adapter's getCount reads tabTitles.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                loadTabTitles();
                setupTabs();
                initGiftIcon();
            }
        });
    }

    private void initGiftIcon() {
        Uri uri = Uri.parse("res:///2131231167");

        com.facebook.drawee.interfaces.DraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setUri(uri)
                .setAutoPlayAnimations(true).build();
        iv_gift.setController(controller);
        // Consumes only a DPAD_RIGHT key-down, so focus cannot move right off the gift icon; every
        // other key is passed on.
        iv_gift.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
            }
        });
        updateGiftVisibility();
    }

    private void updateGiftVisibility() {
        // Shown only when canNewbieGift is exactly 1 and a non-empty car_type_number is stored;
        // for example flag 1 with an empty string gives INVISIBLE. INVISIBLE rather than GONE
        // keeps the icon's space in the title bar.
        String vin = PreferenceUtil.getString(getContext(), "car_type_number", "");
        if (AppSettings.getInt("canNewbieGift", 0) == 1 && StringUtil.isNotEmpty(vin)) {
            iv_gift.setVisibility(View.VISIBLE);
        } else {
            iv_gift.setVisibility(View.INVISIBLE);
        }
    }

    private void fetchGiftData() {
        // Runs on an io thread and emits once, only when a token is stored, after
        // DownloadUtil.load with the user id; the main-thread subscriber then recomputes gift
        // visibility. With no token nothing is emitted and the visibility set by initGiftIcon
        // stands.
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
                if (StringUtil.isNotEmpty(AppSettings.getToken())) {
                    DownloadUtil.load(context, AppSettings.getUserId());
                    emitter.onNext("");
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String value) {
                        updateGiftVisibility();
                    }
                });
    }

    private void loadTabTitles() {
        // A channel containing ch_lib_guojia gets a single classify tab; any other channel, or a
        // null context, gets mine, recommend, classify and rank in that order, matching the
        // adapter's positions 0 to 3.
        if (getContext() != null && ChannelUtil.getChannel(getContext(), LibConstants.CHANNEL_KEY).contains("ch_lib_guojia")) {
            tabTitles = new String[]{activity.getString(R.string.tab_classify)};
        } else {
            tabTitles = new String[]{
                    activity.getString(R.string.tab_mine),
                    activity.getString(R.string.tab_recommend),
                    activity.getString(R.string.tab_classify),
                    activity.getString(R.string.tab_rank)
            };
        }
    }

    private void setupTabs() {
        mIndicator.setNavigatonTabDataCacheListener(this);
        // The tab strip and the pager each get their own TabPageChangeListener instance, and
        // setViewPager is called only after the adapter is set.
        mIndicator.setOnPageChangeListener(new TabPageChangeListener());
        mIndicator.setTextColorStateList(R.color.item_chapter_text_color);
        mIndicator.setIsTabFirstAndLastPindding(false);
        mIndicator.setTabPaddingLeftRight(0);
        mIndicator.setShouldExpand(true);
        mViewPager.setOnPageChangeListener(new TabPageChangeListener());
        mViewPager.setAdapter(new HomePagerAdapter(activity.getSupportFragmentManager()));
        mIndicator.setViewPager(mViewPager);

        // Only the four-tab layout keeps four offscreen pages, so every page stays alive, and
        // jumps to selectedTabIndex. Example: channel ch_lib_guojia also contains _lib_, so the
        // index becomes 2, yet neither this branch nor delayFocusTab runs and the single page
        // stays at 0.
        if (getContext() != null && !ChannelUtil.getChannel(getContext(), LibConstants.CHANNEL_KEY).contains("ch_lib_guojia")) {
            mViewPager.setOffscreenPageLimit(4);
            mViewPager.setCurrentItem(selectedTabIndex);
        }

        setupTouchListener();
    }

    private void setupTouchListener() {
        // Returning false lets each touch continue to the container's children; the strip only
        // gets its other-view-touch flag set.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mIndicator.setOtherViewTouch(true);
                return false;
            }
        });
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // With attachToRoot true and a non-null parent, inflate returns the parent itself, so
        // rootView is the container argument with the layout added; that parameter shadows the
        // container field, which ButterKnife fills from the layout.
        View rootView = inflater.inflate(R.layout.act_fragment_home, container, true);
        ButterKnife.bind(this, rootView);
        com.yatoooon.screenadaptation.ScreenAdapterTools.getInstance().loadView(rootView);
        // Paired with the unregister in onDestroy, so the two onEventMainThread handlers receive
        // events for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
        if (ChannelUtil.getChannel(getContext(), LibConstants.CHANNEL_KEY).contains("_lib_")) {
            selectedTabIndex = 2;
        }

        // Exact match on ch_car_tmxx, unlike the contains checks used for the other channel
        // decisions.
        if ("ch_car_tmxx".equals(ChannelUtil.getChannel(getContext(), LibConstants.CHANNEL_KEY))) {
            ivExitApp.setVisibility(View.VISIBLE);
        } else {
            ivExitApp.setVisibility(View.GONE);
        }

        // The gift fetch starts at once, while tab setup waits for the posted runnable.
        fetchGiftData();
        initViewsDeferred();

        if (!ChannelUtil.getChannel(getContext(), LibConstants.CHANNEL_KEY).contains("ch_lib_guojia")) {
            delayFocusTab();
            mTvSearch.setVisibility(View.VISIBLE);
        } else {
            mTvSearch.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Called by the tab strip through the listener registered in setupTabs; it only stores
     * pager_onfocus_true as true.
     */
    @Override
    public void dataCache() {
        PreferenceUtil.putBoolean(getContext(), "pager_onfocus_true", true);
    }

    public void hideIndicatorLine() {
        mIndicator.setShowLine(false);
    }

    /**
     * Runs before the view is created in the fragment lifecycle, so activity is already set when
     * the deferred tab setup reads it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppHomeActivity) {
            activity = (AppHomeActivity) context;
        }
    }

    private class HomePagerAdapter extends FragmentPagerAdapter {
        HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // With one title every position maps to FragmentClassify. With four, 0 is
            // FragmentMine, 2 FragmentClassify, 3 FragmentHomeRanking, and the default branch,
            // though written before cases 2 and 3, catches only unmatched positions, giving
            // FragmentRecommendHome for position 1.
            Class clazz = null;
            if (tabTitles.length == 1) {
                clazz = FragmentClassify.class;
            } else {
                switch (position) {
                    case 0:
                        clazz = FragmentMine.class;
                        break;
                    default:
                        clazz = FragmentRecommendHome.class;
                        break;
                    case 2:
                        clazz = FragmentClassify.class;
                        break;
                    case 3:
                        clazz = FragmentHomeRanking.class;
                        break;
                }
            }
            return BaseFragment.newFragment(null, clazz);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Re-selects the page on the pager only when the position is within the title count;
            // positions past the end are ignored.
            if (position < tabTitles.length) {
                mViewPager.setCurrentItem(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Reached through the binder's debounced listeners for all five ids.
     */
    @OnClick({R.id.logo, R.id.gift, R.id.tv_search, R.id.iv_record, R.id.iv_exit})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.logo:
                // The logo does something only on ch_lib_guojia channels, opening settings with
                // argument 2; elsewhere the click is ignored.
                if (ChannelUtil.getChannel(getContext(), LibConstants.CHANNEL_KEY).contains("ch_lib_guojia")) {
                    context.startActivity(AppSettingActivity.createIntent(context, 2));
                }
                break;
            case R.id.gift:
                intent = new Intent(getContext(), QRCodeActivity.class);
                Bundle arguments = new Bundle();
                // Type 3 goes nested under bundle_key as type_key, the same key QRCodeFragment
                // reads with 3 as its default.
                int type = 3;
                arguments.putInt("type_key", type);
                intent.putExtra("bundle_key", arguments);
                startActivity(intent);
                break;
            case R.id.tv_search:
                intent = new Intent(getActivity(), SearchTabActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_record:
                // This FragmentMine is created only to supply its titles and is never attached;
                // the detail screen opens at position 0 with type 3.
                FragmentMine mineFragment = BaseFragment.newFragment(null, FragmentMine.class);
                Intent intentSearchRecord = new Intent(getActivity(), ClassifyDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putInt("position", 0);
                mBundle.putSerializable("data", mineFragment.getTitles(getActivity()));
                intentSearchRecord.putExtra("mine_detail_bundle", mBundle);
                intentSearchRecord.putExtra("classify_detail_type", 3);
                startActivity(intentSearchRecord);
                break;
            case R.id.iv_exit:
                // Leaves through the activity's normal back handling.
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers onEventMainThread handlers on the main thread; this event, posted by
     * QRCodeFragment on status 4 and on error codes 12001 and 12002, hides the icon regardless of
     * stored settings.
     */
    public void onEventMainThread(NewbieGiftEvent event) {
        iv_gift.setVisibility(View.INVISIBLE);
    }

    /**
     * After a login event, such as the one posted by QRCodeFragment.onLoginSuccess, visibility is
     * recomputed from the stored flag and car_type_number.
     */
    public void onEventMainThread(UserLoginEvent event) {
        updateGiftVisibility();
    }
}
