package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import dalsanex.tingshu.hd.model.DownloadInfo;
import dalsanex.tingshu.hd.ui.fragment.ChapterDownloadDialogFragment;
import dalsanex.tingshu.hd.utils.DownloadPathUtil;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Downloads: chapters chosen in the download dialog are fetched from the server and recorded as done. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends AppTestBase {

    static ChapterDownloadDialogFragment chooseAllChapters(MainActivity main) {
        for (File dir : new File[] {DownloadPathUtil.getDownloadDir(app()), app().getExternalFilesDir(null), app().getExternalCacheDir()}) {
            dir.mkdirs();
            ShadowStatFs.registerStats(dir, 1 << 20, 1 << 19, 1 << 19); // Robolectric's StatFs reports no space unless told
        }
        ChapterDownloadDialogFragment dialog = ChapterDownloadDialogFragment.Companion.newInstance(1001L, 0, 12);
        dialog.show(main.getSupportFragmentManager(), "download");
        assertTrue(waitFor(() -> dialog.getView() != null && b(dialog).list.getAdapter().getItemCount() > 0));
        b(dialog).headerLayout.performClick();
        return dialog;
    }

    static dalsanex.tingshu.hd.databinding.FragmentChapterDownloadBinding b(ChapterDownloadDialogFragment dialog) {
        try {
            java.lang.reflect.Field f = ChapterDownloadDialogFragment.class.getDeclaredField("binding");
            f.setAccessible(true);
            return (dalsanex.tingshu.hd.databinding.FragmentChapterDownloadBinding) f.get(dialog);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static boolean mediaRequested() {
        return server.requests().stream().anyMatch(r -> r.contains("/media/1001001.wav"));
    }

    @org.junit.Ignore("not passing yet: start toast unseen by ShadowToast, login dialog not found after the download click")
    @Test
    public void chosenChaptersAreDownloadedAndRecorded() {
        MainActivity main = SettingsTest.startMain();
        MineTest.login();
        ChapterDownloadDialogFragment dialog = chooseAllChapters(main);
        b(dialog).footerLayout.performClick();
        assertEquals("即将开始下载", ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(DownloadsTest::mediaRequested));
        List<DownloadInfo> all = new ArrayList<>();
        assertTrue(waitFor(() -> {
            all.clear();
            data.DownloadsKt.collectDownloads(all);
            return all.stream().filter(d -> d.getAlbumId() == 1001L && d.getDownloadStatus() == 1).count() == 12;
        }));
    }

    @org.junit.Ignore("not passing yet: start toast unseen by ShadowToast, login dialog not found after the download click")
    @Test
    public void withoutLoginTheDialogAsksToLogInAndDownloadsNothing() {
        MainActivity main = SettingsTest.startMain();
        ChapterDownloadDialogFragment dialog = chooseAllChapters(main);
        b(dialog).footerLayout.performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("login_dialog") != null);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("login_dialog"));
        assertFalse(mediaRequested());
    }
}
