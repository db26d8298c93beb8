package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManagerImpl;
import dalsanex.tingshu.hd.databinding.FragmentSettingsBinding;
import dalsanex.tingshu.hd.ui.settings.SettingsFragment;
import dalsanex.tingshu.hd.ui.settings.SettingsHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Settings from the mine page: switches kept across visits, upgrade check against the server's config, exit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MineTest.WIDE_SCREEN)
public class SettingsTest extends AppTestBase {

    static FragmentSettingsBinding openSettings(MainActivity main) {
        return FragmentSettingsBinding.bind(MineTest.openFeature(main, "设置").requireView());
    }

    @Test
    public void continuePlaySwitchIsKeptAndGatesAutoEnterPlayer() {
        MainActivity main = MineTest.startMain();
        FragmentSettingsBinding b = openSettings(main);
        boolean before = SettingsHelper.INSTANCE.isPlayContinueLast();
        assertEquals(before, b.autoCollect.switchIcon.isEnabled());
        b.settingSwitch.switchIcon.performClick();
        assertEquals(!before, SettingsHelper.INSTANCE.isPlayContinueLast());
        assertEquals(!before, b.autoCollect.switchIcon.isEnabled());

        main.onBackPressed();
        FragmentSettingsBinding again = openSettings(main);
        assertEquals(!before, again.settingSwitch.switchIcon.isSelected());
        assertEquals(!before, again.autoCollect.switchIcon.isEnabled());

        again.valueText.performClick(); // exit
        assertTrue(main.isFinishing());
    }

    @Test
    public void upgradeCheckOffersTheServersNewVersion() {
        server.setUpgradeAvailable(true);
        try {
            MainActivity main = MineTest.startMain();
            openSettings(main).detailText.performClick();
            assertEquals("有新版本", MineTest.toast());
            View dialog = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(main.getWindowManager())).getViews().stream()
                    .filter(v -> MineTest.withText(v, "升级新版本") != null).findFirst().orElse(null);
            assertNotNull("upgrade dialog shown", dialog);
        } finally {
            server.setUpgradeAvailable(false);
        }
    }
}
