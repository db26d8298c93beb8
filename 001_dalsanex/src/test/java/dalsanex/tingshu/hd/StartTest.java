package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.fragment.app.DialogFragment;
import dalsanex.tingshu.hd.baselib.ui.widget.Eula;
import dalsanex.tingshu.hd.ui.home.HomeFragment;
import dalsanex.tingshu.hd.ui.home.HomePlayerFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: splash, agreement dialog, SDK init, main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    private DialogFragment showAgreement(LogoActivity logo) {
        waitFor(() -> logo.getSupportFragmentManager().findFragmentByTag("welcome") != null);
        DialogFragment dialog = (DialogFragment) logo.getSupportFragmentManager().findFragmentByTag("welcome");
        assertNotNull("the agreement dialog is shown", dialog);
        print(logo);
        return dialog;
    }

    @Test
    public void acceptingTheAgreementOpensTheMainScreen() {
        ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class).setup();
        DialogFragment dialog = showAgreement(logo.get());
        dialog.requireView().findViewById(R.id.btn_left).performClick();

        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = nextStarted()) != null));
        assertTrue(Eula.INSTANCE.isAccepted(app()));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        waitFor(() -> false);
        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof HomeFragment);
        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.fl_player) instanceof HomePlayerFragment);
        print(main.get());
    }

    @Test
    public void decliningTheAgreementLeavesWithoutTheMainScreen() {
        ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class).setup();
        DialogFragment dialog = showAgreement(logo.get());
        dialog.requireView().findViewById(R.id.btn_right).performClick();
        waitFor(() -> false);

        assertFalse(Eula.INSTANCE.isAccepted(app()));
        assertTrue(logo.get().isFinishing());
        assertNull(nextStarted());
    }
}
