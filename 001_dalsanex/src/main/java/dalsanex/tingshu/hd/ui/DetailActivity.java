/*
 * Hosts an album detail page. It reads the album id and type from its intent, shows the album
 * fragment, and later shows a chapter fragment when showChapterTab is called with the album's
 * data. The static factories build the intents, all with FLAG_ACTIVITY_CLEAR_TOP, and add a play
 * position and a recent or deep-link flag as needed. Setters store lists and strings handed in
 * from outside, and the getters further down return them as stored. onDestroy posts
 * DetailDestroyEvent on the EventBus.
 */
package dalsanex.tingshu.hd.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.event.DetailDestroyEvent;
import dalsanex.tingshu.hd.exception.NetErrorException;
import dalsanex.tingshu.hd.exception.OfflineErrorException;
import dalsanex.tingshu.hd.exception.SystemErrorException;
import dalsanex.tingshu.hd.model.ChapterPlayItem;
import dalsanex.tingshu.hd.presenter.PlayerPresenter;
import dalsanex.tingshu.hd.ui.fragment.FragmentAlbumDetail;
import dalsanex.tingshu.hd.ui.fragment.FragmentChapterTab;
import dalsanex.tingshu.mediaplayer.base.MusicItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DetailActivity extends BaseMediaPlayerControlActivity {
    FragmentAlbumDetail albumFragment;
    FragmentChapterTab chapterFragment;

    private long albumId;
    private int contentType;
    private int playPosition;
    private String name;
    private String announcer;
    private boolean fromRecently;
    private boolean fromDeepLink;
    private ArrayList<Long> chapterIds = null;
    private ArrayList<Long> trackIds = null;

    /**
     * CLEAR_TOP removes activities above an existing DetailActivity in the task; the id goes in as
     * a long and is read back with getLongExtra.
     */
    public static Intent createIntent(Context context, int type, long id) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createIntentWithPosition(Context context, int type, long id, int position) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("play_position", position);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createRecentIntent(Context context, int type, long id, int position, boolean isFromRecently) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("play_position", position);
        intent.putExtra("isFromRecently", isFromRecently);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createDeepLinkIntent(Context context, int type, long id, int position, boolean isFromDeepLink) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("play_position", position);
        intent.putExtra("isDeepLink", isFromDeepLink);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Builds the chapter tab's arguments from the album data plus the extras read in onCreate, and
     * replaces any earlier chapter fragment with a new one. The introduction text goes under the
     * "author" key.
     */
    public void showChapterTab(String albumName, int sections, String cover, String announcer, String introduction, int pricingPolicy) {
        showContent();
        Bundle bundle = new Bundle();
        bundle.putLong("id", albumId);
        bundle.putInt("type", contentType);
        bundle.putInt("sections", sections);
        bundle.putInt("priceType", pricingPolicy);
        bundle.putString("name", albumName);
        bundle.putString("cover", cover);
        bundle.putString("announcer", announcer);
        bundle.putString("author", introduction);
        bundle.putBoolean("isFromRecently", fromRecently);
        bundle.putInt("play_position", playPosition);
        bundle.putBoolean("isDeepLink", fromDeepLink);
        chapterFragment = new FragmentChapterTab();
        chapterFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_chapter_content, chapterFragment).commit();
    }

    /**
     * Errors of any other type get the same screen as SystemErrorException.
     */
    public void handleError(Throwable reason) {
        if (reason instanceof SystemErrorException) {
            showErrorData();
        } else if (reason instanceof NetErrorException) {
            showNetworkError();
        } else if (reason instanceof OfflineErrorException) {
            showOfflineTips();
        } else {
            showErrorData();
        }
    }

    public void setChapterIds(ArrayList<Long> ids) {
        this.chapterIds = ids;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTrackIds(ArrayList<Long> ids) {
        this.trackIds = ids;
    }

    public void setAnnouncer(String announcer) {
        this.announcer = announcer;
    }

    /**
     * openPlayingDetail is overridden so that no new detail page opens when the playing item's
     * entity type and id match this page. The item's data is cast to ChapterPlayItem, so it must
     * hold one.
     */
    @Override
    protected void initPresenter() {
        playerPresenter = new PlayerPresenter(context, this) {
            @Override
            public void openPlayingDetail() {
                MusicItem item = getCurrentMusicItem();
                if (item == null) return;
                ChapterPlayItem data = (ChapterPlayItem) item.getData();
                // 当前播放的正是本详情页的内容时不再跳转
                if (data.entityType == DetailActivity.this.contentType && data.entityId == DetailActivity.this.albumId) return;
                super.openPlayingDetail();
            }
        };
    }

    /**
     * Returns the value from setName, or null until it is called.
     */
    public String adjustSeekBar() {
        return name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.act_details, mcContentLayout);
        com.yatoooon.screenadaptation.ScreenAdapterTools.getInstance().loadView(view);
        Intent intent = getIntent();
        // Missing extras fall back to -1. A non-positive id or a negative type shows the empty
        // state without adding the album fragment.
        albumId = intent.getLongExtra("id", -1);
        contentType = intent.getIntExtra("type", -1);
        fromRecently = intent.getBooleanExtra("isFromRecently", false);
        playPosition = intent.getIntExtra("play_position", -1);
        fromDeepLink = intent.getBooleanExtra("isDeepLink", false);
        Bundle bundle = new Bundle();
        bundle.putLong("id", albumId);
        bundle.putInt("type", contentType);
        if (albumId <= 0 || contentType < 0) {
            showEmptyData();
            return;
        }
        showLoading();
        albumFragment = new FragmentAlbumDetail();
        albumFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_detail_content, albumFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new DetailDestroyEvent());
    }

    @Override
    public void onReload() {
        super.onReload();
        showLoading();
        // Keeps the loading view for 2000 ms before asking the album fragment to reload;
        // albumFragment is only set when onCreate got a valid id and type.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                albumFragment.onReload();
            }
        }, 2000);
    }

    /**
     * Returns the value from setAnnouncer.
     */
    public String layoutSeekBar() {
        return announcer;
    }

    /**
     * Returns the very list passed to setChapterIds, or null if none was set.
     */
    public ArrayList<Long> bindClickListeners() {
        return chapterIds;
    }

    /**
     * Returns the very list passed to setTrackIds, or null if none was set.
     */
    public ArrayList<Long> initSeekBar() {
        return trackIds;
    }

    /**
     * showChapterTab must have run first, since chapterFragment is created there.
     */
    public void showNextChapterPage() {
        chapterFragment.nextPage();
    }
}
