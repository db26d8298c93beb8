/*
 * Drives the older home activity, the recommend home activity and the splash activity in
 * Robolectric, each built from an explicit intent, and checks what they show or start. Tests that
 * need data call startSdk first and then poll the visible texts with waitFor until the
 * asynchronously loaded content appears. The tab helper finds the view of a home fragment of a
 * given class and returns null until that fragment has a view, so callers wrap it in waitFor. The
 * error test takes the server down before the home loads and restores it in a finally block, so a
 * failed assertion cannot leave it down.
 */
package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import dalsanex.tingshu.hd.ui.AppHomeActivity;
import dalsanex.tingshu.hd.ui.LogoActivity;
import dalsanex.tingshu.hd.ui.RecommendHomeActivity;
import dalsanex.tingshu.hd.ui.dialog.ExitDialog;
import dalsanex.tingshu.hd.ui.fragment.FragmentClassify;
import dalsanex.tingshu.hd.ui.fragment.FragmentHomeRanking;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The older home screen, its splash and the recommend home page, each opened by its intent. */
@Config(instrumentedPackages = "com.umeng")
@RunWith(RobolectricTestRunner.class)
public class OlderScreensHomeTest extends AppTestBase {

    @Test
    public void olderHomeShowsItsTabsAndTheRecommendedAlbums() {
        startSdk();
        AppHomeActivity activity = Robolectric.buildActivity(AppHomeActivity.class,
                new Intent(app(), AppHomeActivity.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        // the recommend tab (the one the home selects) shows the albums of the discover modules
        boolean shown = waitFor(() -> visibleTexts(root).contains("推荐") && visibleTexts(root).contains("雾港疑案"));
        // print is called before assertTrue so it runs whether or not the wait succeeded.
        print(activity);
        assertTrue(shown);
        assertTrue("a tile's name shows", onScreen(MineTest.withText(root, "雾港疑案")));
        // back asks before leaving: the exit dialog shows its question, and cancel closes it
        activity.onBackPressed();
        // The latest dialog is cast to ExitDialog: if back shows no dialog the next line fails on
        // null, and if it shows another dialog the cast throws.
        ExitDialog exit = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(exit.getWindow().getDecorView()).contains("确定要退出吗？"));
        // onClick is handed the cancel button's view directly, so the click bypasses performClick.
        exit.onClick(exit.findViewById(R.id.btn_cancel)); // not performClick: Butter Knife's debounce may hold an earlier test's click
        assertTrue(waitFor(() -> !exit.isShowing()));
    }

    /** The category and rank tabs fill once every sub-request (sub-categories, each rank's top albums) has answered. */
    @Test
    public void olderHomeCategoryAndRankTabsListTheServersCategoriesAndRanks() {
        startSdk();
        AppHomeActivity activity = Robolectric.buildActivity(AppHomeActivity.class,
                new Intent(app(), AppHomeActivity.class)).setup().get();
        // Both tabs must have views before their contents are read, because tab returns null until
        // then and the chained calls below would throw.
        assertTrue(waitFor(() -> tab(activity, FragmentClassify.class) != null && tab(activity, FragmentHomeRanking.class) != null));
        // Counting the recycler's children counts the laid-out category tiles, which must reach
        // three.
        assertTrue("the three first-level categories' tiles", waitFor(() -> tab(activity, FragmentClassify.class)
                .<RecyclerView>findViewById(R.id.rv_base_recycler).getChildCount() == 3));
        assertTrue(waitFor(() -> visibleTexts(tab(activity, FragmentHomeRanking.class)).containsAll(List.of("热播榜", "收藏榜", "长安旧事"))));
        View row = tab(activity, FragmentHomeRanking.class).findViewById(R.id.rl_content_layout);
        // Compares laid-out positions in the first content row found: for example, a name ending
        // at y 40 and an author starting at y 44 pass, while overlapping views fail.
        assertTrue("a rank row's author stands below its name", row.findViewById(R.id.tv_name).getBottom() <= row.findViewById(R.id.tv_author).getTop());
    }

    /** While the server is down a tab says so with a reload button; once it is back, the reload fills the tab. */
    @Test
    public void olderRankTabShowsTheDataErrorAndReloads() {
        startSdk();
        // The server is down before the activity is built, so the tab's first load fails and shows
        // the error texts with its reload button.
        server.setDown(true);
        try {
            AppHomeActivity activity = Robolectric.buildActivity(AppHomeActivity.class,
                    new Intent(app(), AppHomeActivity.class)).setup().get();
            // The null check comes first because the rank fragment may not have a view yet.
            assertTrue(waitFor(() -> tab(activity, FragmentHomeRanking.class) != null
                    && visibleTexts(tab(activity, FragmentHomeRanking.class)).containsAll(List.of("数据加载失败", "重新加载"))));
            server.setDown(false);
            // The server is up again before the click, so the reload's requests are answered.
            tab(activity, FragmentHomeRanking.class).findViewById(R.id.error_data_Button).performClick();
            assertTrue(waitFor(() -> visibleTexts(tab(activity, FragmentHomeRanking.class)).containsAll(List.of("热播榜", "长安旧事"))));
        } finally {
            server.setDown(false);
        }
    }

    /**
     * Scans only the activity's own fragment manager, not child fragments, keeps fragments of the
     * given class that already have a view, and returns the first one's view or null.
     */
    private static View tab(AppHomeActivity activity, Class<?> tab) {
        return activity.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance)
                .filter(f -> f.getView() != null).findFirst().map(f -> f.getView()).orElse(null);
    }

    @Test
    public void recommendHomeShowsTheRecommendedAlbums() {
        startSdk();
        RecommendHomeActivity activity = Robolectric.buildActivity(RecommendHomeActivity.class,
                new Intent(app(), RecommendHomeActivity.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("雾港疑案")));
    }

    @Test
    public void olderSplashOpensTheOlderHomeOnceItsPermissionsAreGranted() {
        // The three permissions are granted before the splash is built, so it finds them already
        // held.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        while (nextStarted() != null) ; // starts left by earlier tests
        LogoActivity activity = Robolectric.buildActivity(LogoActivity.class,
                new Intent(app(), LogoActivity.class)).setup().get();
        // Idling the main looper for 2000 ms lets delayed work posted by the splash run before the
        // started intents are read.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        Intent started = nextStarted();
        // If nothing was started, started is null and this line throws instead of asserting.
        assertEquals(AppHomeActivity.class.getName(), started.getComponent().getClassName());
        // The splash must also finish itself after starting the home.
        assertTrue(activity.isFinishing());
    }
}
