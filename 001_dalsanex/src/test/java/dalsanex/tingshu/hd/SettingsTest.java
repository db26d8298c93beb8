/*
 * Robolectric tests that drive the settings page opened from the mine page, plus the protocol
 * prompt shown at start. Most tests start the main screen through MineTest, bind the settings
 * fragment's view, click its bound views, then check the stored settings, toasts, started intents
 * or the windows on screen. Settings written here carry over between visits and cold starts, and
 * the upgrade flag on the shared server is reset in a finally block so later tests do not see it.
 */
package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManagerImpl;
import android.widget.TextView;
import dalsanex.tingshu.hd.databinding.FragmentSettingsBinding;
import dalsanex.tingshu.hd.ui.settings.SettingsFragment;
import dalsanex.tingshu.hd.ui.settings.SettingsHelper;
import dalsanex.tingshu.hd.ui.activity.player.PlayerActivity;
import dalsanex.tingshu.hd.utils.PlayerHelper;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.junit.Test;
import static org.junit.Assert.assertFalse;
import com.bumptech.glide.Glide;
import dalsanex.tingshu.hd.baselib.utils.SpUtils;
import androidx.fragment.app.DialogFragment;
import java.io.File;
import java.nio.file.Files;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings from the mine page: switches kept across visits, upgrade check against the server's config, exit. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

    /**
     * Opens the feature titled 设置 and binds the fragment's existing view, so the fragment must
     * already have created it.
     */
    static FragmentSettingsBinding openSettings(MainActivity main) {
        return FragmentSettingsBinding.bind(MineTest.openFeature(main, "设置").requireView());
    }

    @Test
    public void continuePlaySwitchIsKeptAndGatesAutoEnterPlayer() {
        MainActivity main = MineTest.startMain();
        FragmentSettingsBinding b = openSettings(main);
        // The auto-enter switch is enabled exactly when continue-play is on, so its starting state
        // mirrors the stored setting.
        boolean before = SettingsHelper.INSTANCE.isPlayContinueLast();
        assertEquals(before, b.autoCollect.switchIcon.isEnabled());
        b.autoCollect.switchIcon.performClick(); // 自动进入播放页 on
        PlayerHelper.INSTANCE.setAutoPlayEnabled(true); // as a new process has it
        // A second MainActivity stands in for a cold start; with auto-enter on it starts
        // PlayerActivity, which nextStarted returns.
        Robolectric.buildActivity(MainActivity.class).setup(); // the next cold start, 自动续播 on for a new user
        assertEquals(PlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Flipping continue-play must update the stored setting and re-enable or disable the
        // auto-enter switch in step, as the next two asserts check.
        b.settingSwitch.switchIcon.performClick();
        assertEquals(!before, SettingsHelper.INSTANCE.isPlayContinueLast());
        assertEquals(!before, b.autoCollect.switchIcon.isEnabled());

        // Leaving the page and opening it again checks that the switches are read back from the
        // stored setting, not kept in the old view.
        tap(b.pageTitlebar.backIcon);
        FragmentSettingsBinding again = openSettings(main);
        assertEquals(!before, again.settingSwitch.switchIcon.isSelected());
        assertEquals(!before, again.autoCollect.switchIcon.isEnabled());

        // On this page valueText acts as exit, which finishes the main activity.
        again.valueText.performClick(); // exit
        assertTrue(main.isFinishing());
    }

    @Test
    public void upgradeCheckOffersTheServersNewVersion() {
        // The server is shared across tests, so the flag is cleared in finally even when an assert
        // fails.
        server.setUpgradeAvailable(true);
        try {
            MainActivity main = MineTest.startMain();
            openSettings(main).detailText.performClick();
            assertEquals("有新版本", MineTest.toast());
            // The upgrade dialogs are windows added through the window manager rather than
            // fragments, so they are found by their text among its views.
            View dialog = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(main.getWindowManager())).getViews().stream()
                    .filter(v -> MineTest.withText(v, "升级新版本") != null).findFirst().orElse(null);
            assertNotNull("upgrade dialog shown", dialog);
            // the start's upgrade dialog: its download button reads on one line
            View upgrade = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(main.getWindowManager())).getViews().stream()
                    .filter(v -> MineTest.withText(v, "暂不升级") != null).findFirst().orElse(null);
            assertEquals(1, ((TextView) MineTest.withText(upgrade, "立即升级")).getLineCount());
        } finally {
            server.setUpgradeAvailable(false);
        }
    }

    @Test
    public void cleaningTheCacheEmptiesTheImageCache() throws Exception {
        // Tearing Glide down makes it rebuild its cache folder under this test's application
        // before the file is written.
        Glide.tearDown(); // Glide outlives each test's application (and its cache folder) in the shared sandbox
        File cached = new File(Glide.getPhotoCacheDir(app()), "cover.0");
        // 1,200,000 bytes make the cache size non-zero, so the label shows a size in M inside
        // parentheses.
        Files.write(cached.toPath(), new byte[1200000]);
        FragmentSettingsBinding b = openSettings(MineTest.startMain());
        assertTrue(b.logoutButton.valueText.getText().toString().matches("\\([0-9.]+M\\)"));
        // The label empties at once, but the file is deleted later, hence the wait on its
        // existence.
        b.logoutButton.secondaryText.performClick();
        assertEquals("已清理", MineTest.toast());
        assertEquals("", b.logoutButton.valueText.getText().toString());
        assertTrue(waitFor(() -> !cached.exists()));
    }

    /** The protocol version the user agreed to (Eula's key) is older than the server's: the start asks again. */
    @Test
    public void anUpdatedProtocolIsOfferedAtStartAndAgreeingStoresItsVersion() {
        // The store is initialised before the write so the value lands in this application's
        // preferences.
        SpUtils.INSTANCE.init(app());
        // Version 0 is older than the server's, which makes the start show the update_protocol
        // dialog; the -1 default below tells an unset key apart from a stored one.
        SpUtils.INSTANCE.putLong("eula.accepted.version", 0L);
        MainActivity main = MineTest.startMain();
        DialogFragment[] dialog = new DialogFragment[1];
        assertTrue(waitFor(() -> (dialog[0] = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("update_protocol")) != null
                && dialog[0].getView() != null));
        assertTrue(visibleTexts(dialog[0].requireView()).contains("协议与政策更新提示"));
        dialog[0].requireView().findViewById(dalsanex.tingshu.plugin.commonlib.R.id.btn_left).performClick();
        assertTrue(waitFor(() -> SpUtils.INSTANCE.getLong("eula.accepted.version", -1) == 1L));
        assertFalse(main.isFinishing());
    }

    /** The same prompt, come back with its activity (recreated): agreeing still stores the server's version. */
    @Test
    public void anUpdatedProtocolAgreedAfterARecreateStoresItsVersion() {
        SpUtils.INSTANCE.init(app());
        SpUtils.INSTANCE.putLong("eula.accepted.version", 0L);
        startSdk();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitFor(() -> main.get().getSupportFragmentManager().findFragmentByTag("update_protocol") != null));
        // The dialog is already added before the recreate, so the restored fragment must still
        // store the server's version of 1 when agreed.
        main.recreate();
        DialogFragment[] dialog = new DialogFragment[1];
        assertTrue(waitFor(() -> (dialog[0] = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("update_protocol")) != null
                && dialog[0].getView() != null));
        dialog[0].requireView().findViewById(dalsanex.tingshu.plugin.commonlib.R.id.btn_left).performClick();
        assertTrue(waitFor(() -> SpUtils.INSTANCE.getLong("eula.accepted.version", -1) == 1L));
    }
}
