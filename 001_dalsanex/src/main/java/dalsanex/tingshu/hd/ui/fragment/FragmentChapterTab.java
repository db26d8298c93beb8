/*
 * Shows an entity's chapters as a tabbed ViewPager, with one FragmentChapter per 50 chapters.
 * onActivityCreated reads the arguments, wires the title, back, batch-download and arrow controls,
 * and picks the page holding play_position. It then builds the pages at once or, when priceType is
 * positive, first fetches free and bought chapter ids on an io thread for the DetailActivity.
 * setupPages creates the page fragments, labels each tab with its chapter range and shows an empty
 * state when there are none. A player broadcast receiver, live from onActivityCreated to
 * onDestroyView, moves the pager to the page of the chapter now playing for this entity.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.listener.DialogClickListener;
import dalsanex.tingshu.hd.model.ChapterPlayItem;
import dalsanex.tingshu.hd.model.pay.EntityPrice;
import dalsanex.tingshu.hd.presenter.view.BaseView;
import dalsanex.tingshu.hd.server.ServerInterface;
import dalsanex.tingshu.hd.ui.DetailActivity;
import dalsanex.tingshu.hd.ui.adapter.FragmentChapterAdapter;
import dalsanex.tingshu.hd.ui.dialog.CommChooseDialog;
import dalsanex.tingshu.hd.util.PreferenceUtil;
import dalsanex.tingshu.hd.view.CommLoadingOrEmptyLayout;
import dalsanex.tingshu.hd.view.TabLayout;
import dalsanex.tingshu.lib.util.StringUtil;
import dalsanex.tingshu.mediaplayer.MediaPlayerManager;
import dalsanex.tingshu.mediaplayer.base.BasePlayItem;
import dalsanex.tingshu.mediaplayer.base.MusicItem;
import dalsanex.tingshu.mediaplayer.base.PlayerBroadcast;
import dalsanex.tingshu.mediaplayer.core.PlayerController;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.yatoooon.screenadaptation.a_2;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑|书籍章节分页标签
 */
public class FragmentChapterTab extends BaseFragment implements BaseView {
  @Bind(R.id.rl_view_pager) View mRLViewPager;//章节面板主题布局
  @Bind(R.id.tab_container) TabLayout mTabContainer;//tab 集合
  @Bind(R.id.view_pager) ViewPager mViewPager;//章节面板内容
  @Bind(R.id.tab_scroll_arrow) ImageView mTabScrollArrow; //选集弹框箭头
  @Bind(R.id.menu_title) TextView mTitleView; //选集弹框标题
  @Bind(R.id.menu_back) View mMenuBack; //选集 toolbar返回按钮
  @Bind(R.id.btn_batch_download) View mBatchDownloadView; //批量下载按钮
  @Bind(R.id.loadingOrEmptyLayout) CommLoadingOrEmptyLayout loadingOrEmptyLayout;
  private ChapterPagerAdapter pagerAdapter;
  private long entityId;
  private int type;
  private int priceType;
  private String albumName;
  private String cover;
  private int sectionCount; //选集总共集数
  private int playPosition;
  private String announcer;
  private String author;
  private boolean fromRecently;
  private int initialPage;
  private boolean deepLink;
  /**
   * Chapters per page; the page count, the tab labels and the initial page are all derived from
   * it.
   */
  private final int pageSize = 50;
  /**
   * Holds the price-loading subscription so onDestroyView can cancel it.
   */
  private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
  /**
   * 批量下载提示
   */
  View.OnClickListener batchDownloadListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // A stored true means the user ticked the checkbox on a confirmed dialog, so the current
      // page is downloaded straight away without asking.
      final boolean isShow = PreferenceUtil.getBoolean(context, "batch_download_tips", false);
      if(isShow) {
        int currentPageIndex = mViewPager.getCurrentItem();
        // getItem returns the fragment instance built in setupPages for that index, so its adapter
        // holds the chapters shown on the current page.
        FragmentChapter currentPageFragment = (FragmentChapter) pagerAdapter.getItem(currentPageIndex);
        currentPageFragment.downloadSelected(((FragmentChapterAdapter)currentPageFragment.adapter).getItems());
      } else {
        new CommChooseDialog.Builder(context).setTitle("批量下载")
            .setMessage("确定将本页章节添加到下载？")
            .setCheckbox(true, "下次不再提醒")
            .setCancelButton(context.getString(R.string.cancel), new DialogClickListener() {
          @Override
          public void onClick(Dialog dialog, boolean check) {
            // Cancelling stores nothing, so the dialog appears again on the next click.
            dialog.dismiss();
          }
        }).setConfirmButton(context.getString(R.string.confirm), new DialogClickListener() {
          @Override
          public void onClick(Dialog dialog, boolean check) {
            MobclickAgent.onEvent(context, "batch_download_count");
            // The checkbox state is saved only on confirm; a ticked box makes later clicks skip
            // this dialog.
            PreferenceUtil.putBoolean(context, "batch_download_tips", check);
            // 下载本页章节
            int currentPageIndex = mViewPager.getCurrentItem();
            FragmentChapter currentPageFragment = (FragmentChapter) pagerAdapter.getItem(currentPageIndex);
            currentPageFragment.downloadSelected(((FragmentChapterAdapter)currentPageFragment.adapter).getItems());
            dialog.dismiss();
          }
        }).create().show();
      }
    }
  };
  private BroadcastReceiver playReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      PlayerController playerControl = MediaPlayerManager.getInstance().getPlayerController();
      // Broadcasts can arrive while nothing is loaded in the player, and then there is no chapter
      // to follow.
      if(playerControl == null || playerControl.getCurrentMusicItem() == null) {
        return;
      }
      MusicItem<? extends BasePlayItem> playItem = playerControl.getCurrentMusicItem();
      // filter out unnecessary
      if (((ChapterPlayItem) playItem.getData()).entityId != entityId) {
        return;
      }
      // pageNum is 1-based while pager indexes are 0-based, e.g. pageNum 3 selects index 2; values
      // below 1 are clamped to the first page, which is selected without animation.
      int pos = ((ChapterPlayItem) playItem.getData()).pageNum - 1;
      if(pos < 0) {
        pos = 0;
      }
      mViewPager.setCurrentItem(pos, false);
    }
  };

  /**
   * Expands a comma-separated list of single ids and inclusive ranges into every id, e.g. "1-3,7"
   * gives [1, 2, 3, 7] and "5" gives [5]; an empty value gives an empty list. A non-numeric part
   * throws NumberFormatException.
   */
  private ArrayList<Long> parseIds(String ids) {
    ArrayList<Long> fi = new ArrayList<>();
    if (StringUtil.isEmpty(ids)) {
      return fi;
    }
    if (ids.contains(",")) {//如果存在多个，以,间隔
      String[] idsSplit = ids.split(",");
      for (String str : idsSplit) {
        if (str.contains("-")) {
          String[] ids2Split = str.split("-");
          long l1 = Long.parseLong(ids2Split[0]);
          long l2 = Long.parseLong(ids2Split[1]);
          // l2 + 1 makes the upper bound inclusive; a range whose first id is above its second
          // adds nothing.
          for (long i = l1; i < l2 + 1; i++) {
            fi.add(i);
          }
        } else {
          fi.add(Long.parseLong(str));
        }
      }
    } else if (ids.contains("-")) {//如果是单个，并有-间隔
      String[] ids2Split = ids.split("-");
      long l1 = Long.parseLong(ids2Split[0]);
      long l2 = Long.parseLong(ids2Split[1]);
      for (long i = l1; i < l2 + 1; i++) {
        fi.add(i);
      }
    } else { //单个
      fi.add(Long.parseLong(ids));
    }
    return fi;
  }

  private void loadPrices() {
    // The loading view stays up until one of the two consumers below has built the pages.
    showLoading();
    Single<Object> observable = Single.create(new SingleOnSubscribe<Object>() {
      @Override public void subscribe(SingleEmitter<Object> e) {
        EntityPrice entityPrice = null;
        // type 0 queries the price with kind 1 and every other type with kind 2; the same type
        // test chooses the title string in onActivityCreated.
        if (type == 0) {
          entityPrice = ServerInterface.getEntityPrice(context, 1, entityId);
        } else {
          entityPrice = ServerInterface.getEntityPrice(context, 2, entityId);
        }

        if (entityPrice != null) {
          // A frees value of "all" is passed to the activity's setName; any other non-empty value
          // is expanded by parseIds and passed to setChapterIds. These calls run on the io thread.
          if (!StringUtil.isEmpty(entityPrice.frees)) {
            if ("all".equals(entityPrice.frees)) {//全部试听
              ((DetailActivity) getActivity()).setName("all");
            } else {//试听
              ((DetailActivity) getActivity()).setChapterIds(FragmentChapterTab.this.parseIds(entityPrice.frees));
            }
          }

          // buys follows the same pattern, using setAnnouncer for "all" and setTrackIds for an id
          // list.
          if (!StringUtil.isEmpty(entityPrice.buys)) {
            if ("all".equals(entityPrice.buys)) {//全部已购
              ((DetailActivity) getActivity()).setAnnouncer("all");
            } else {//已购
              ((DetailActivity) getActivity()).setTrackIds(FragmentChapterTab.this.parseIds(entityPrice.buys));
            }
          }
        }
        // The emitted value is unused and only signals that the price data has been handed over; a
        // null price leaves the activity untouched.
        e.onSuccess("");
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    // The server call runs on an io thread, while both consumers run on the main thread, where
    // setupPages touches views.
    disposables.add(observable.subscribe(new Consumer() {
      @Override public void accept(Object o) {
        setupPages();
        showContent(); }
    }, new Consumer() {
      @Override public void accept(Object o) {
        setupPages();
        showContent();
      }
    }));
  }

  private void computeInitialPage() {
    // Integer division maps a position to its page, e.g. 120 gives page 2; the default -1 also
    // gives 0 because division truncates toward zero.
    initialPage = playPosition / pageSize;
  }

  private void setupPages() {
    // Guards the asynchronous path: once the fragment is detached, no pages are built.
    if (getActivity() == null) {
      return;
    }
    // Rounds up, e.g. 120 chapters give 2 full pages plus 1 partial page, 3 in all; 0 chapters
    // give 0 pages.
    int pageCount = sectionCount / pageSize;
    if((sectionCount % pageSize) > 0) {
      pageCount += 1;
    }

    pagerAdapter = new ChapterPagerAdapter(getChildFragmentManager());

    int beginSection = 1;
    int endSection = pageSize;
    for(int i = 0; i < pageCount; i++) {
      Bundle arguments = new Bundle();
      arguments.putLong("id", entityId);
      arguments.putInt("page", i + 1);
      arguments.putInt("type", type);
      arguments.putInt("sections", sectionCount);
      arguments.putString("name", albumName);
      arguments.putString("cover", cover);
      arguments.putString("announcer", announcer);
      arguments.putString("author", author);
      arguments.putBoolean("isDeepLink", deepLink);
      arguments.putBoolean("isFromRecently", fromRecently);
      // Only the page that contains the playing chapter receives play_position; the other pages
      // carry none.
      if(i == initialPage) {
        arguments.putInt("play_position", playPosition);
      }
      FragmentChapter chapterFragment = new FragmentChapter();
      chapterFragment.setArguments(arguments);
      // The blank title is replaced on screen by the custom tab views set below.
      pagerAdapter.addPage(chapterFragment, " ");
    }

    mViewPager.setAdapter(pagerAdapter);
    mTabContainer.setupWithViewPager(mViewPager);
    mViewPager.setCurrentItem(initialPage);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

      @Override public void onPageSelected(int position) {
        Log.i("TAG", "select page:" + position);
      }

      @Override public void onPageScrollStateChanged(int state) {}
    });

    // With no chapters the adapter is empty, and the pager area is replaced by the empty-data
    // layout.
    if(pageCount == 0) {
      showEmptyState();
      return;
    }

    for(int i = 0; i < pageCount; i++) {
      TextView tv = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.item_detail_layout_tab_text, null);
      TabLayout.Tab tab = mTabContainer.getTabAt(i);
      if(tab != null) {
        // The last page's label is capped at sectionCount, e.g. with 120 chapters the tabs read
        // 1-50, 51-100 and 101-120.
        if(endSection > sectionCount) {
          tv.setText(beginSection + "-" + sectionCount);
        } else {
          tv.setText(beginSection + "-" + endSection);
        }
        tab.setCustomView(tv);
      }
      // Screen adaptation runs on each label even when no tab exists at that index.
      ScreenAdapterTools.getInstance().loadView(tv);
      beginSection += pageSize;
      endSection += pageSize;
    }
  }

  @Override protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
    // With attachToRoot true, inflate returns container itself, so binding and screen adaptation
    // run over the container and the layout now inside it.
    View view = inflater.inflate(R.layout.fragment_chapter_tab, container, true);
    ButterKnife.bind(this, view);
    ScreenAdapterTools.getInstance().loadView(view);
    return view;
  }

  /**
   * 切换到下一页
   */
  public void nextPage() {
    int nextPage = mViewPager.getCurrentItem() + 1;
    // On the last page nextPage equals the page count, and nothing changes.
    int totalPages = mViewPager.getAdapter().getCount();
    if(totalPages !=  nextPage) {
      mViewPager.setCurrentItem(nextPage);
    }
  }

  @Override
  public void showEmptyState() {
    loadingOrEmptyLayout.setVisibility(View.VISIBLE);
    loadingOrEmptyLayout.setEmptyDataTips(getString(R.string.no_chapter_data));
    loadingOrEmptyLayout.showEmptyDataLayout();
    // Hiding the pager container leaves only the empty-data message visible.
    mRLViewPager.setVisibility(View.GONE);
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Paired with unregisterReceiver in onDestroyView.
    getActivity().registerReceiver(playReceiver, PlayerBroadcast.getIntentFilter());

    Bundle arguments = getArguments();
    entityId = arguments.getLong("id");
    type = arguments.getInt("type");
    priceType = arguments.getInt("priceType");
    sectionCount = arguments.getInt("sections");
    albumName = arguments.getString("name");
    cover = arguments.getString("cover");
    announcer = arguments.getString("announcer");
    author = arguments.getString("author");
    fromRecently = arguments.getBoolean("isFromRecently", false);
    // Defaults to -1 when no play position is passed, which computeInitialPage turns into page 0.
    playPosition = arguments.getInt("play_position", -1);
    deepLink = arguments.getBoolean("isDeepLink", false);

    //初始化选集标题
    if (type == 0) {
      mTitleView.setText(getString(R.string.book_menu_title, sectionCount));
    } else {
      mTitleView.setText(getString(R.string.album_menu_title, sectionCount));
    }

    mMenuBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getActivity().finish();
      }
    });

    mBatchDownloadView.setOnClickListener(batchDownloadListener);
    // When the static value a of a_2 equals "ch_car_gqcq", the button is hidden but keeps its
    // space, and its listener stays set.
    if(a_2.a.equals("ch_car_gqcq")) {
      mBatchDownloadView.setVisibility(View.INVISIBLE);
    } else {
      mBatchDownloadView.setVisibility(View.VISIBLE);
    }

    //是否显示全集选集的箭头按钮
    int chapterShowLimit = getResources().getInteger(R.integer.chapter_arrow_show);
    // The arrow appears only when there are more chapters than the chapter_arrow_show resource
    // allows.
    if(sectionCount > chapterShowLimit) {
      mTabScrollArrow.setVisibility(View.VISIBLE);
    } else {
      mTabScrollArrow.setVisibility(View.INVISIBLE);
    }
    //全集选集的箭头按钮的监听
    mTabScrollArrow.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Asks the tab strip to scroll toward the right.
        mTabContainer.arrowScroll(View.FOCUS_RIGHT);
      }
    });

    // The initial page must be known before setupPages, which reads initialPage on both paths
    // below.
    computeInitialPage();
    if (priceType <= 0) {
      setupPages();
      showContent();
    } else {// 先加载免费与已购章节信息
      loadPrices();
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    getActivity().unregisterReceiver(playReceiver);
    // clear cancels a pending price load, so its consumers cannot rebuild pages on a destroyed
    // view.
    disposables.clear();
  }

  /**
   * Keeps the page fragments and titles in two parallel lists filled by addPage, so index i of
   * each list describes the same page.
   */
  class ChapterPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments  = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ChapterPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    public void addPage(Fragment fragment, String title) {
      fragments.add(fragment);
      titles.add(title);
    }

    /**
     * Returns the stored instance rather than creating a new one, which lets batchDownloadListener
     * reach the fragment shown at an index.
     */
    @Override public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override public int getCount() {
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return titles.get(position);
    }
  }
}
