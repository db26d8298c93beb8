/*
 * Covers the older download manager screen and the older download service. The screen test first
 * downloads an album through the current download flow, via the helpers in `MineTest` and
 * `DownloadsTest`, then opens the older screen for it. The service test drives the service
 * directly and waits on its mission events. After each test, every recorded download is deleted so
 * later tests start with no downloads.
 */
package dalsanex.tingshu.hd;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import dalsanex.tingshu.lib.download.db.DownloadRecordStore;
import dalsanex.tingshu.lib.download.entity.DownloadAudioBean;
import dalsanex.tingshu.lib.download.entity.DownloadFlag;
import dalsanex.tingshu.lib.download.entity.SingleMission;
import dalsanex.tingshu.lib.download.function.DownloadService;
import java.io.File;
import dalsanex.tingshu.hd.constant.ContentType;
import dalsanex.tingshu.hd.db.HdDataBaseManager;
import dalsanex.tingshu.hd.model.DownloadInfo;
import dalsanex.tingshu.hd.ui.DownloadManagerActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older download manager screen, opened by its intent, and the older download service. */
@Config(instrumentedPackages = "com.umeng")
@RunWith(RobolectricTestRunner.class)
public class OlderDownloadsTest extends AppTestBase {

    @Test
    public void downloadManagerListsTheChaptersDownloadedOfTheAlbum() {
        startSdk();
        // The download needs the SDK started, the main screen set up and a signed-in user, in this
        // order.
        MineTest.startMain();
        MineTest.login();
        DownloadsTest.downloadAll(1001L, "雾港疑案");
        // `String.valueOf` turns a missing toast into "null", so polling never throws before the
        // completion toast appears; the toast text is also the failure message.
        assertTrue(MineTest.toast(), waitFor(() -> String.valueOf(MineTest.toast()).startsWith("下载已完成")));
        // album 1001 is an audiobook: content type 0 of the older screens
        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class,
                DownloadManagerActivity.createIntent(app(), ContentType.BOOK, 1001L)).setup().get();
        View root = activity.getWindow().getDecorView();
        boolean listed = waitFor(() -> visibleTexts(root).contains("雾港疑案 第1集"));
        // Prints before asserting, so the screen is dumped even when the chapter never appears.
        print(activity);
        assertTrue(listed);
        assertTrue(visibleTexts(root).contains("已下载"));
    }

    /** The older download engine's service (nothing in the app starts it): a chapter is fetched into its file. */
    @Test
    public void olderDownloadServiceFetchesAChapterIntoItsFile() throws Exception {
        // Created, started and bound, so `get()` returns the live service on which missions are
        // added.
        DownloadService service = Robolectric.buildService(DownloadService.class, new Intent()).create().startCommand(0, 1).bind().get();
        DownloadAudioBean bean = new DownloadAudioBean();
        bean.setParentId(1001L);
        bean.setAudioId(1001001L);
        bean.setAudioName("雾港疑案 第1集");
        // The chapter audio is served by the test server; its directory is the app's files
        // directory.
        bean.setAudioUrl(server.baseUrl() + "/media/1001001.wav");
        bean.setAudioPath(app().getFilesDir().getPath());
        service.addMission(new SingleMission(bean, DownloadRecordStore.getInstance(app())));
        int[] flag = new int[1];
        // Keeps the latest flag seen for this mission; the wait below ends only on `COMPLETED`.
        service.subscribeMission(bean.getMissionId(), null).subscribe(e -> flag[0] = e.getFlag());
        assertTrue(waitFor(() -> flag[0] == DownloadFlag.COMPLETED));
        // The file is named after the audio name inside the path set above, and it must not be
        // empty.
        assertTrue(new File(app().getFilesDir(), "雾港疑案 第1集").length() > 0);
    }

    @After
    public void forgetDownloads() {
        // `collectDownloads` fills the list with what is recorded; each entry is then deleted by
        // album and chapter.
        List<DownloadInfo> all = new ArrayList<>();
        data.DownloadsKt.collectDownloads(all);
        for (DownloadInfo d : all) HdDataBaseManager.INSTANCE.getDatabase().downloadInfoDao().deleteByAlbumChapter(d.getAlbumId(), d.getChapterSection());
    }
}
