package dalsanex.tingshu.hd;

import static org.junit.Assert.assertTrue;

import android.view.View;
import dalsanex.tingshu.hd.baselib.ui.widget.Eula;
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

/** The older download manager screen, opened by its intent. */
@Config(qualifiers = MineTest.WIDE_SCREEN, instrumentedPackages = "com.umeng")
@RunWith(RobolectricTestRunner.class)
public class OlderScreensDTest extends AppTestBase {

    @Test
    public void downloadManagerListsTheChaptersDownloadedOfTheAlbum() {
        Eula.INSTANCE.saveAccepted(app());
        ((MainApplication) app()).initSdk();
        MineTest.startMain();
        MineTest.login();
        DownloadsTest.downloadAll(1001L, "雾港疑案");
        assertTrue(MineTest.toast(), waitFor(() -> String.valueOf(MineTest.toast()).startsWith("下载已完成")));
        // album 1001 is an audiobook: content type 0 of the older screens
        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class,
                DownloadManagerActivity.createIntent(app(), ContentType.BOOK, 1001L)).setup().get();
        View root = activity.getWindow().getDecorView();
        boolean listed = waitFor(() -> visibleTexts(root).contains("雾港疑案 第1集"));
        print(activity);
        assertTrue(listed);
        assertTrue(visibleTexts(root).contains("已下载"));
    }

    @After
    public void forgetDownloads() {
        List<DownloadInfo> all = new ArrayList<>();
        data.DownloadsKt.collectDownloads(all);
        for (DownloadInfo d : all) HdDataBaseManager.INSTANCE.getDatabase().downloadInfoDao().deleteByAlbumChapter(d.getAlbumId(), d.getChapterSection());
    }
}
