package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;
import dalsanex.tingshu.hd.baselib.utils.SpUtils;
import dalsanex.tingshu.hd.baselib.utils.ThemeUtils;
import dalsanex.tingshu.hd.ui.activity.ColorModeActivity;
import dalsanex.tingshu.hd.ui.activity.DetailActivity;
import dalsanex.tingshu.hd.utils.RouterHelper;
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Colour mode: settings open the mode page; day loads the white skin, night drops it; a stored day mode is applied at
 * the next start, and the screens then show dark text on a light ground; a switch made after a page has closed still
 * reaches the home tabs that are not shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorModeTest extends AppTestBase {

    @Test
    public void dayLoadsTheWhiteSkinAndNightDropsIt() {
        MainActivity main = MineTest.startMain();
        tap(SettingsTest.openSettings(main).collectionList);
        Intent intent = nextStarted();
        assertEquals(ColorModeActivity.class.getName(), intent.getComponent().getClassName());
        ColorModeActivity page = Robolectric.buildActivity(ColorModeActivity.class, intent).setup().get();
        TextView label = page.getDayView().findViewById(R.id.label); // a view the skin factory registered
        assertEquals("白天模式", label.getText().toString());

        page.getDayView().performClick();
        assertTrue(SkinManager.isSkinState());
        assertEquals(ThemeUtils.modeDay(), SpUtils.INSTANCE.getString(ThemeUtils.themeKey()));
        assertEquals(0xFF000000, label.getCurrentTextColor());

        page.getNightView().performClick();
        assertFalse(SkinManager.isSkinState());
        assertEquals(ThemeUtils.modeNight(), SpUtils.INSTANCE.getString(ThemeUtils.themeKey()));
        assertEquals(0xFFFFFFFF, label.getCurrentTextColor());
    }

    @Test
    public void aStoredDayModeIsAppliedAtTheNextStart() {
        storeDayMode();
        assertTrue(SkinManager.isSkinState());
        ColorModeActivity page = Robolectric.buildActivity(ColorModeActivity.class).setup().get();
        assertEquals(0xFF000000, ((TextView) page.getDayView().findViewById(R.id.label)).getCurrentTextColor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inDayModeTheScreensShowDarkTextOnALightGround() {
        storeDayMode();
        MainActivity main = MineTest.startMain();
        assertTrue("a settings title", dark(SettingsTest.openSettings(main).settingSwitch.titleText.getCurrentTextColor()));
        RouterHelper.INSTANCE.goToDetailPage(1001L, 1);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, nextStarted()).setup().get();
        android.view.View page = ((android.view.ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        assertFalse("the album page's ground", dark(((BitmapDrawable) page.getBackground()).getBitmap().getPixel(0, 0)));
    }

    @Test
    public void aSwitchMadeAfterAPageClosedReachesTheHomeTabsNotShown() {
        MainActivity main = MineTest.startMain();
        assertTrue(waitFor(() -> DiscoverTest.find(main.getWindow().getDecorView(), "热播推荐") != null));
        TextView moduleTitle = (TextView) DiscoverTest.find(main.getWindow().getDecorView(), "热播推荐");
        colorMode(main).getDayView().performClick();
        main.onBackPressed(); // 设置 closes while 发现 is off screen
        colorMode(main).getNightView().performClick();
        assertEquals(app().getColor(R.color.color_0_7_ffffff), moduleTitle.getCurrentTextColor());
    }

    /** Day mode stored as ColorModeActivity stores it, and applied as a start applies it. */
    private static void storeDayMode() {
        SpUtils.INSTANCE.init(app());
        SpUtils.INSTANCE.putString(ThemeUtils.themeKey(), ThemeUtils.modeDay());
        ThemeUtils.INSTANCE.init(app());
    }

    /** 我的 -> 设置 -> the colour mode page. */
    private static ColorModeActivity colorMode(MainActivity main) {
        tap(SettingsTest.openSettings(main).collectionList);
        return Robolectric.buildActivity(ColorModeActivity.class, nextStarted()).setup().get();
    }

    private static boolean dark(int color) {
        return Color.luminance(color) * Color.alpha(color) / 255f < 0.5f;
    }
}
