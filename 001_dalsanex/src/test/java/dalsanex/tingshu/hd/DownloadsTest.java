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
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

/** Downloads: chapters chosen in an album's download dialog are fetched from the server, listed under my downloads; paid chapters fail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MineTest.WIDE_SCREEN)
public class DownloadsTest extends AppTestBase {

    /** Opens the album, taps its download button, selects all chapters and starts the download. */
    static void downloadAll(long albumId, String title) {
        for (File dir : new File[] {DownloadPathUtil.getDownloadDir(app()), app().getExternalFilesDir(null), app().getExternalCacheDir()}) {
            dir.mkdirs();
            ShadowStatFs.registerStats(dir, 1 << 20, 1 << 19, 1 << 19); // Robolectric's StatFs reports no space unless told
        }
        // Robolectric's network is not validated: the code would take it for no internet
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        RouterHelper.INSTANCE.goToDetailPage(albumId, 1);
        Intent intent = nextStarted();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> MineTest.withText(detail.getWindow().getDecorView(), title + " 第1集") != null));
        detail.findViewById(2131230933).performClick(); // the download button
        ChapterDownloadDialogFragment[] dialog = new ChapterDownloadDialogFragment[1];
        assertTrue(waitFor(() -> (dialog[0] = find(detail.getSupportFragmentManager())) != null && dialog[0].getView() != null));
        FragmentChapterDownloadBinding b = FragmentChapterDownloadBinding.bind(dialog[0].requireView());
        assertTrue(waitFor(() -> b.list.getAdapter().getItemCount() > 0));
        b.headerLayout.performClick();
        b.footerLayout.performClick();
        assertEquals("即将开始下载", MineTest.toast());
    }

    static ChapterDownloadDialogFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ChapterDownloadDialogFragment) return (ChapterDownloadDialogFragment) f;
            ChapterDownloadDialogFragment in = f.isAdded() ? find(f.getChildFragmentManager()) : null;
            if (in != null) return in;
        }
        return null;
    }

    @Test
    public void chosenChaptersAreDownloadedAndListedInMyDownloads() {
        MainActivity main = MineTest.startMain();
        MineTest.login();
        downloadAll(1001L, "雾港疑案");
        assertTrue(MineTest.toast(), waitFor(() -> String.valueOf(MineTest.toast()).startsWith("下载已完成")));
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
        assertTrue(MineTest.toast().startsWith("下载任务已完成，有6个内容下载失败，请"));
    }
}
