package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import dalsanex.tingshu.hd.baselib.utils.SpUtils;
import dalsanex.tingshu.hd.baselib.utils.ThemeUtils;
import dalsanex.tingshu.hd.ui.activity.ColorModeActivity;
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Colour mode: a stored day mode loads the white skin at the next start. */
@RunWith(RobolectricTestRunner.class)
public class ColorModeTest extends AppTestBase {

    @Test
    public void aStoredDayModeIsAppliedAtTheNextStart() {
        SpUtils.INSTANCE.init(app());
        SpUtils.INSTANCE.putString(ThemeUtils.themeKey(), ThemeUtils.modeDay());
        ThemeUtils.INSTANCE.init(app());
        assertTrue(SkinManager.isSkinState());
        ColorModeActivity page = Robolectric.buildActivity(ColorModeActivity.class).setup().get();
        assertEquals(0xFF000000, ((TextView) page.getDayView().findViewById(R.id.label)).getCurrentTextColor());
    }
}
