/*
 * Robolectric tests cover chapter downloads. downloadAll opens an album page, opens its download
 * dialog, selects every chapter and starts the download, after registering storage space and a
 * validated network for the emulated device. The tests then check the completion and failure
 * toasts, the media requests the server saw, and the album listed under my downloads. They also
 * check offline playback from the downloaded file, the rule that the playing chapter cannot be
 * deleted, and play order in an album whose cached detail is reversed. Before each test the SDK
 * starts, the player service is created and the current chapter is cleared. After each test the
 * server comes back up, playback pauses and every download record is deleted, because that
 * database outlives the test.
 */
package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import dalsanex.tingshu.hd.databinding.FragmentChapterDownloadBinding;
import dalsanex.tingshu.hd.ui.activity.DetailActivity;
import dalsanex.tingshu.hd.ui.fragment.ChapterDownloadDialogFragment;
import dalsanex.tingshu.hd.utils.DownloadPathUtil;
import dalsanex.tingshu.hd.utils.RouterHelper;
import dalsanex.tingshu.hd.db.HdDataBaseManager;
import dalsanex.tingshu.hd.model.DownloadInfo;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import static org.junit.Assert.assertFalse;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.base.player.model.ChapterInfo;
import com.evronia.sdk.base.player.model.MediaItem;
import com.evronia.sdk.playerlib.PlayerService;
import dalsanex.tingshu.hd.ui.adapter.DownloadedDetailAdapter;
import dalsanex.tingshu.hd.ui.fragment.DownloadedDetailFragment;
import com.evronia.sdk.core.db.AppDataBaseManager;
import com.evronia.sdk.core.db.dao.AlbumDetailDao;
import com.evronia.sdk.model.resource.album.AlbumDetail;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

/** Downloads: chapters chosen in an album's download dialog are fetched from the server, listed under my downloads; paid chapters fail. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends AppTestBase {

    /** Opens the album, taps its download button, selects all chapters and starts the download. */
    static void downloadAll(long albumId, String title) {
        // Each directory the download code may measure is created and registered with StatFs:
        // 1<<20 = 1,048,576 blocks in all, 1<<19 = 524,288 free and available, so half the space
        // reads as free.
        for (File dir : new File[] {DownloadPathUtil.getDownloadDir(app()), app().getExternalFilesDir(null), app().getExternalCacheDir()}) {
            dir.mkdirs();
            ShadowStatFs.registerStats(dir, 1 << 20, 1 << 19, 1 << 19); // Robolectric's StatFs reports no space unless told
        }
        // Robolectric's network is not validated: the code would take it for no internet
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // A network with both INTERNET and VALIDATED capabilities is set on the active network so
        // the download is allowed to start.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The router starts the album page; the intent it produced is used to build the activity.
        RouterHelper.INSTANCE.goToDetailPage(albumId, 1);
        Intent intent = nextStarted();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // its chapters (the list may open at the chapter an earlier test played)
        assertTrue(waitFor(() -> visibleTexts(detail.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith(title + " 第"))));
        // and its detail: the download dialog takes the chapter count from it (none yet: it closes at once)
        assertTrue(waitFor(() -> detailLoaded(detail)));
        detail.findViewById(R.id.roundLayoutSecond).performClick(); // the download button
        // A one-element array lets the wait lambda store the dialog it found.
        ChapterDownloadDialogFragment[] dialog = new ChapterDownloadDialogFragment[1];
        // The dialog must be found and have its view created before its binding can be taken.
        assertTrue(waitFor(() -> (dialog[0] = find(detail.getSupportFragmentManager())) != null && dialog[0].getView() != null));
        FragmentChapterDownloadBinding b = FragmentChapterDownloadBinding.bind(dialog[0].requireView());
        // Waits until the dialog's chapter list holds rows; selecting all before then would select
        // nothing.
        assertTrue(waitFor(() -> b.list.getAdapter().getItemCount() > 0));
        assertTrue(visibleTexts(b.getRoot()).containsAll(List.of("全选", "下载")));
        // The header selects all and the footer starts the download; the order matters, and the
        // toast confirms the start.
        b.headerLayout.performClick();
        b.footerLayout.performClick();
        assertEquals("即将开始下载", MineTest.toast());
    }

    /**
     * Searches [fm]'s fragments, then recurses into each added fragment's child manager; the
     * isAdded guard is needed because a fragment that is not attached throws on
     * getChildFragmentManager.
     */
    static ChapterDownloadDialogFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ChapterDownloadDialogFragment) return (ChapterDownloadDialogFragment) f;
            ChapterDownloadDialogFragment in = f.isAdded() ? find(f.getChildFragmentManager()) : null;
            if (in != null) return in;
        }
        return null;
    }

    /** The download database outlives each test's sandbox: later tests start without these records. */
    @After
    public void forgetDownloads() {
        // The server is brought back here in case a test left it down.
        server.setDown(false);
        OpenSDK.Companion.playApi().pause();
        List<DownloadInfo> all = new ArrayList<>();
        // Every stored download record is collected, then each is deleted by album and chapter
        // section.
        data.DownloadsKt.collectDownloads(all);
        for (DownloadInfo d : all) HdDataBaseManager.INSTANCE.getDatabase().downloadInfoDao().deleteByAlbumChapter(d.getAlbumId(), d.getChapterSection());
    }

    @Test
    public void chosenChaptersAreDownloadedAndListedInMyDownloads() {
        MainActivity main = MineTest.startMain();
        MineTest.login();
        downloadAll(1001L, "雾港疑案");
        assertTrue(MineTest.toast(), waitFor(() -> String.valueOf(MineTest.toast()).startsWith("下载已完成")));
        // Album 1001 has 12 chapters, so at least 12 media requests show that each chapter was
        // fetched.
        long fetched = server.requests().stream().filter(r -> r.contains("/media/1001")).count();
        assertTrue(fetched >= 12);

        Fragment downloads = MineTest.openFeature(main, "我的下载");
        assertTrue(waitFor(() -> MineTest.shows(downloads, "雾港疑案")));
    }

    @Test
    public void paidChaptersFailAndTheToastCountsThem() {
        MineTest.startMain();
        MineTest.login();
        downloadAll(1003L, "无声证人"); // 2 free chapters of 8: the server refuses the paid ones' paths
        assertTrue(MineTest.toast(), waitFor(() -> String.valueOf(MineTest.toast()).contains("下载失败")));
        // 8 chapters less 2 free ones gives the 6 failures the toast counts.
        assertTrue(MineTest.toast().startsWith("下载任务已完成，有6个内容下载失败，请"));
    }

    /** The player service created (Robolectric does not create bound services). */
    @Before
    public void resetPlayer() {
        // The SDK starts before the player service is created.
        startSdk();
        Robolectric.buildService(PlayerService.class).create();
        // An earlier test's chapter is cleared so play checks start from nothing current.
        clearCurrentChapter();
    }

    /** Downloads album 1001, then opens it from my downloads; returns its list of downloaded chapters. */
    static RecyclerView downloadedChapters(MainActivity main) {
        MineTest.login();
        downloadAll(1001L, "雾港疑案");
        // My downloads is opened only after the completion toast, so the album's record exists.
        assertTrue(MineTest.toast(), waitFor(() -> String.valueOf(MineTest.toast()).startsWith("下载已完成")));
        Fragment downloads = MineTest.openFeature(main, "我的下载");
        assertTrue(waitFor(() -> MineTest.shows(downloads, "雾港疑案")));
        View row = MineTest.withText(downloads.requireView(), "雾港疑案");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Fragment[] detail = new Fragment[1];
        assertTrue(waitFor(() -> (detail[0] = main.getSupportFragmentManager().findFragmentByTag(DownloadedDetailFragment.class.getName())) != null
                && detail[0].getView() != null));
        RecyclerView list = dalsanex.tingshu.hd.databinding.FragmentAlbumDownloadedDetailBinding.bind(detail[0].requireView()).recyclerView;
        // Waits for all 12 chapters and for row 1 to be bound, since callers touch rows 0 and 1
        // directly.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 12 && list.findViewHolderForAdapterPosition(1) != null));
        return list;
    }

    static DownloadedDetailAdapter.DownloadedDetailViewHolder row(RecyclerView list, int position) {
        return (DownloadedDetailAdapter.DownloadedDetailViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** The row at [position], scrolled into view (the chapter playing when paused may lie below the screen). */
    private static DownloadedDetailAdapter.DownloadedDetailViewHolder shown(RecyclerView list, int position) {
        // Scrolls first, because a row off screen has no view holder and row() would give null.
        list.scrollToPosition(position);
        assertTrue(waitFor(() -> row(list, position) != null));
        return row(list, position);
    }

    /** Taps the row at [position]; returns the item that first plays (Robolectric's audio runs each chapter to its end at once, and the next follows). */
    private MediaItem<?> firstPlayedOnTapping(RecyclerView list, int position) {
        MediaItem<?>[] first = new MediaItem<?>[1];
        // The listener is keyed by this test; it records only the first item that reaches play
        // state 3, so the chapters that follow one another are ignored.
        OpenSDK.Companion.playApi().registerPlayStateListener(this, () -> {
            if (first[0] == null && OpenSDK.Companion.playApi().getPlayState() == 3) first[0] = OpenSDK.Companion.playApi().getCurrentMediaItem();
        });
        row(list, position).itemView.performClick();
        assertTrue(waitFor(() -> first[0] != null));
        // Removed once the first item is known, so the listener does not outlive the tap.
        OpenSDK.Companion.playApi().unRegisterPlayStateListener(this);
        return first[0];
    }

    @Test
    public void aDownloadedChapterPlaysFromItsFileWithTheServerDown() {
        RecyclerView list = downloadedChapters(MineTest.startMain());
        DownloadInfo chapter = ((DownloadedDetailAdapter) list.getAdapter()).getItems().get(0);
        // The server goes down after the download, so playback can only come from local files.
        server.setDown(true);
        MediaItem<?> playing = firstPlayedOnTapping(list, 0);
        // The item must have data type 2, be the first listed chapter, and have a play URL that
        // names an existing file.
        assertEquals(2, playing.getDataType());
        assertEquals(chapter.getChapterId(), ((ChapterInfo) playing.getData()).getResourceId());
        assertTrue(playing.getPlayUrl(), new File(playing.getPlayUrl()).isFile());
    }

    @Test
    public void thePlayingChapterIsKeptAnotherIsDeleted() {
        RecyclerView list = downloadedChapters(MineTest.startMain());
        row(list, 0).itemView.performClick();
        assertTrue(waitFor(() -> OpenSDK.Companion.playApi().getCurrentChapterInfo() != null
                && OpenSDK.Companion.playApi().getCurrentChapterInfo().getAlbumId() == 1001L));
        // Playback is paused so the current chapter stops changing before its row is found.
        OpenSDK.Companion.playApi().pause();
        // paused for good: a chapter that had ended as the pause came would still hand on to the next one
        assertTrue(waitFor(() -> OpenSDK.Companion.playApi().getPlayState() != 3));
        List<DownloadInfo> items = ((DownloadedDetailAdapter) list.getAdapter()).getItems();
        long current = OpenSDK.Companion.playApi().getCurrentChapterInfo().getResourceId();
        // Index of the current chapter in the adapter's items, found by chapter id.
        int playing = 0;
        while (items.get(playing).getChapterId() != current) playing++;
        // The divider view is the delete control; for the playing chapter it refuses with a toast
        // and the list keeps all 12 rows.
        shown(list, playing).getBinding().divider.performClick();
        assertEquals("当前章节正在播放，不能删除", MineTest.toast());
        assertEquals(12, list.getAdapter().getItemCount());

        // Any chapter other than the playing one: row 1 if row 0 plays, otherwise row 0.
        int other = playing == 0 ? 1 : 0;
        DownloadInfo gone = items.get(other);
        // Downloaded files are named albumId_entityType_chapterSection inside the download
        // directory.
        File file = new File(DownloadPathUtil.getDownloadDir(app()), gone.getAlbumId() + "_" + gone.getEntityType() + "_" + gone.getChapterSection());
        assertTrue(file.isFile());
        shown(list, other).getBinding().divider.performClick();
        assertTrue(waitFor(() -> "已删除下载文件".equals(MineTest.toast())));
        // Deleting removes the row, the file and the stored record, which the next checks confirm
        // in turn.
        assertEquals(11, list.getAdapter().getItemCount());
        assertFalse(file.exists());
        List<DownloadInfo> all = new ArrayList<>();
        data.DownloadsKt.collectDownloads(all);
        assertFalse(all.stream().anyMatch(d -> d.getChapterId() == gone.getChapterId()));
    }

    /** An album whose cached detail is in reverse order: the queue is reversed, and the tapped chapter still plays. */
    @Test
    public void aDownloadedChapterOfAReverseOrderedAlbumPlaysTheTappedOne() {
        RecyclerView list = downloadedChapters(MineTest.startMain());
        DownloadInfo chapter = ((DownloadedDetailAdapter) list.getAdapter()).getItems().get(0);
        // The cached album detail is read; if none is stored, a minimal one with the album's id
        // and entity type is made.
        AlbumDetailDao dao = AppDataBaseManager.INSTANCE.getAppDatabase().getAlbumDetailDao();
        AlbumDetail detail = dao.queryDetail(chapter.getAlbumId(), chapter.getEntityType());
        if (detail == null) {
            detail = new AlbumDetail();
            detail.setAlbumId(chapter.getAlbumId());
            detail.setEntityType(chapter.getEntityType());
        }
        // setOrder(false) marks the album as reverse ordered before the tap.
        detail.setOrder(false);
        dao.insert(detail);
        try {
            assertEquals(chapter.getChapterId(), ((ChapterInfo) firstPlayedOnTapping(list, 0).getData()).getResourceId());
        } finally {
            // The forward order is restored in finally so later tests see the album as before.
            detail.setOrder(true); // the database outlives the test
            dao.insert(detail);
        }
    }
}
