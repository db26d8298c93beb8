package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import dalsanex.tingshu.hd.ui.activity.MemberActivity;
import dalsanex.tingshu.hd.utils.RouterHelper;
import androidx.fragment.app.Fragment;
import com.evronia.sdk.core.common.AccountHelper;
import dalsanex.tingshu.hd.baselib.ui.widget.Eula;
import dalsanex.tingshu.hd.ui.mine.MineFragment;
import dalsanex.tingshu.hd.utils.UserDataManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Account, VIP and purchases, run from the main screen's "mine" tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp") // wide enough for the home pager beside the 360dp player
public class AccountTest extends AppTestBase {

    private MainActivity main;

    @Before
    public void openMineTab() {
        Eula.INSTANCE.saveAccepted(app());
        ((MainApplication) app()).initSdk();
        UserDataManager.INSTANCE.clearUserData();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.homeMineButton).performClick();
        assertTrue("the mine page is attached", waitFor(() -> mine() != null && mine().isVisible()));
    }

    @After
    public void resetServer() {
        server.setQrLife(300_000L);
    }

    private MineFragment mine() {
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        return (MineFragment) home.getChildFragmentManager().findFragmentByTag("f3");
    }

    private View mineView(int id) {
        return mine().requireView().findViewById(id);
    }

    /** Ticks the login card's agreement box, which asks for a QR code and starts polling its status. */
    private void showLoginQrCode() {
        View card = mineView(R.id.loginCard);
        assertEquals(View.VISIBLE, card.getVisibility());
        android.widget.ImageView image = card.findViewById(R.id.login_qrcode_image);
        android.graphics.drawable.Drawable wechat = image.getDrawable();
        card.findViewById(R.id.checkBox).performClick();
        assertTrue("the QR code is shown", waitFor(() -> image.getDrawable() != wechat));
    }

    /** The phone confirms the QR code; the mine page then shows the user card. */
    private void logInByQrCode() {
        showLoginQrCode();
        assertTrue(server.confirmQrLogin(null));
        assertTrue("logged in", waitFor(AccountHelper.INSTANCE::hasLogin));
        assertTrue(waitFor(() -> mineView(R.id.userInfo).getVisibility() == View.VISIBLE));
    }

    /** From the mine page's VIP card to the member page that RouterHelper starts. */
    private MemberActivity openMemberPage() {
        assertTrue(click(mineView(R.id.userInfo), "立即开通会员"));
        Intent intent = nextStarted();
        assertEquals(MemberActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MemberActivity.class, intent).setup().get();
    }

    /** Ticks the agreement of the first (monthly, subscribed) VIP tier, which creates its order. */
    private View orderFirstTier(MemberActivity member) {
        assertTrue("the price list loads", waitFor(() -> member.findViewById(R.id.text_third) != null
                && ((TextView) member.findViewById(R.id.text_third)).getText().length() > 0));
        member.findViewById(R.id.check_box).performClick();
        return member.findViewById(R.id.overlay_view);
    }

    private static boolean click(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root.performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (click(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void qrLoginShowsTheUsersName() {
        logInByQrCode();
        print(main);
        assertTrue(visibleTexts(mineView(R.id.userInfo)).contains(AccountHelper.INSTANCE.getNikeName()));
        assertEquals(View.GONE, mineView(R.id.loginCard).getVisibility());
    }

    @Test
    public void expiredQrCodeCannotBeConfirmed() {
        server.setQrLife(1);
        showLoginQrCode();
        assertFalse(server.confirmQrLogin(null));
        View expired = mineView(R.id.login_qrcode_group);
        assertTrue("the expired overlay shows", waitFor(() -> expired.getVisibility() == View.VISIBLE) || waitFor(() -> expired.getVisibility() == View.VISIBLE));
        assertFalse(AccountHelper.INSTANCE.hasLogin());
        assertEquals(View.VISIBLE, mineView(R.id.loginCard).getVisibility());
    }

    @Test
    public void vipOrderStaysUnpaidUntilMarkedPaid() {
        logInByQrCode();
        MemberActivity member = openMemberPage();
        View retry = orderFirstTier(member);
        assertTrue("the order is created", waitFor(() -> server.latestOrderId() != null && retry.getVisibility() == View.GONE));
        int polls = (int) server.requests().stream().filter(r -> r.endsWith("/pay/order/status")).count();
        assertTrue("its status is polled", waitFor(() -> server.requests().stream().filter(r -> r.endsWith("/pay/order/status")).count() > polls + 1));
        print(member);
        assertTrue("unpaid: no VIP", visibleTexts(member.getWindow().getDecorView()).contains("(未开通会员)"));
        assertNull(member.getSupportFragmentManager().findFragmentByTag("PayVipSuccessDialogFragment"));

        assertTrue(server.markOrderPaidForTest(null));
        assertTrue("paid: the success dialog", waitFor(() -> member.getSupportFragmentManager().findFragmentByTag("PayVipSuccessDialogFragment") != null));
        TextView expire = member.findViewById(R.id.expire_text);
        assertTrue("the member page shows the VIP", waitFor(() -> expire.getText().toString().startsWith("会员生效中"))
                || waitFor(() -> expire.getText().toString().startsWith("会员生效中")));
        assertTrue(AccountHelper.INSTANCE.isVipEffect());
    }

    @Test
    public void orderFailureOffersARetry() {
        RouterHelper.INSTANCE.goToMemberPage(); // a visitor: the server refuses the order
        MemberActivity member = Robolectric.buildActivity(MemberActivity.class, nextStarted()).setup().get();
        View retry = orderFirstTier(member);
        assertTrue("the failed order shows the retry overlay", waitFor(() -> retry.getVisibility() == View.VISIBLE));
    }
}
