/*
 * Opens older list and settings screens with the intents their callers build. It checks that each
 * loads its content from the test server, and for settings, that a toggle writes its preference.
 * `@Before` starts the SDK for every test. The bought list test also signs in and creates a paid
 * order before opening its screen.
 */
package dalsanex.tingshu.hd;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.evronia.sdk.OpenSDK;
import dalsanex.tingshu.hd.ui.AppSettingActivity;
import dalsanex.tingshu.hd.ui.RecommendCateTabActivity;
import dalsanex.tingshu.hd.util.PreferenceUtil;
import dalsanex.tingshu.hd.ui.ResourceListActivity;
import dalsanex.tingshu.hd.ui.ResourceListAndMediaplayerActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Older Java list and settings screens (brand area, recommend tabs, bought list, app settings), each opened by the intent its caller builds. */
@Config(instrumentedPackages = "com.umeng")
@RunWith(RobolectricTestRunner.class)
public class OlderListAndSettingsScreensTest extends AppTestBase {

    /**
     * Runs before each test, so every screen finds the SDK started.
     */
    @Before
    public void sdk() {
        startSdk();
    }

    @Test
    public void brandAreaListShowsTheAlbumsOfTheFirstModule() {
        // as FragmentRecommendHome opens it from its zone entry
        Intent intent = new Intent(app(), ResourceListActivity.class)
                .putExtra("resource_list_name", "热播推荐").putExtra("resource_list_type", 1);
        ResourceListActivity activity = Robolectric.buildActivity(ResourceListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // Prints before asserting, so the screen is dumped even if the album never loads.
        boolean shown = waitFor(() -> visibleTexts(root).contains("长安旧事"));
        print(activity);
        assertTrue(shown);
        assertTrue(visibleTexts(root).contains("热播推荐"));
    }

    @Test
    public void recommendTabShowsTheEditorsPicks() {
        // as FragmentRecommendHome opens it from its editor's pick entry (page 0)
        Intent intent = new Intent(app(), RecommendCateTabActivity.class).putExtra("position", 0);
        RecommendCateTabActivity activity = Robolectric.buildActivity(RecommendCateTabActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        boolean shown = waitFor(() -> visibleTexts(root).contains("长安旧事"));
        print(activity);
        assertTrue(shown);
    }

    @Test
    public void boughtListShowsTheAlbumTheUserBought() {
        MineTest.login();
        boolean[] ordered = new boolean[1];
        // Orders album 1003, passing 1 and 1990 twice with no coupon, as the caller does.
        OpenSDK.Companion.api().createAlbumOrder(1003L, 1, 1990, 1990, null, new MineTest.Callback<>(() -> ordered[0] = true));
        // `&&` marks the order paid only after the order callback arrived; both must succeed.
        assertTrue(waitFor(() -> ordered[0]) && server.markOrderPaidForTest(server.latestOrderId()));
        // as FragmentMine opens it for a logged-in user
        Intent intent = new Intent(app(), ResourceListAndMediaplayerActivity.class)
                .putExtra("resource_list_name", "我的已购").putExtra("resource_list_type", 2);
        ResourceListAndMediaplayerActivity activity = Robolectric.buildActivity(ResourceListAndMediaplayerActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        boolean shown = waitFor(() -> visibleTexts(root).contains("无声证人"));
        print(activity);
        assertTrue(shown);
    }

    @Test
    public void settingsPageShowsItsRowsAndTurnsOffAutoPlay() {
        // as FragmentMine opens it from its settings entry (page 0)
        AppSettingActivity activity = Robolectric.buildActivity(AppSettingActivity.class, AppSettingActivity.createIntent(app(), 0)).setup().get();
        View root = activity.getWindow().getDecorView();
        boolean shown = waitFor(() -> visibleTexts(root).contains("启动后自动播放上次收听"));
        print(activity);
        assertTrue(shown);
        // The version row must read v3.0.0.
        assertTrue(visibleTexts(root).contains("当前版本 v3.0.0"));
        activity.findViewById(R.id.ll_app_setting_auto_play).performClick();
        // the older home screen reads it at start to resume the last play
        assertFalse(PreferenceUtil.getBoolean(app(), "pref_auto_start_last_play", true));
    }
}
