/*
 * Robolectric tests of login, logout, VIP orders and chapter purchases, run against the local API
 * server that AppTestBase starts. openMineTab prepares each test: it starts the SDK, clears stored
 * user data, builds MainActivity and taps the mine tab. resetServer restores the QR code life
 * afterwards. The helpers build on each other: showLoginQrCode feeds logInByQrCode, which confirms
 * through the server's control path. openMemberPage and orderFirstTier reach a VIP order, and
 * tapBuyChapter4, locked and orderAfter reach a chapter order. An order becomes paid only through
 * server.markOrderPaidForTest, so a test sees the unpaid screen before the paid one.
 */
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
import dalsanex.tingshu.hd.databinding.FragmentLoginBinding;
import dalsanex.tingshu.hd.databinding.FragmentSettingsBinding;
import dalsanex.tingshu.hd.databinding.IncludeLoginPhoneBinding;
import dalsanex.tingshu.hd.ui.activity.DetailActivity;
import dalsanex.tingshu.hd.ui.activity.MemberActivity;
import dalsanex.tingshu.hd.ui.mine.MyPurchasedFragment;
import dalsanex.tingshu.hd.utils.RouterHelper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import com.evronia.sdk.core.common.AccountHelper;
import dalsanex.tingshu.hd.ui.mine.MineFragment;
import dalsanex.tingshu.hd.utils.UserDataManager;
import org.junit.After;
import org.junit.Before;
import java.util.function.LongSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Account, VIP and purchases, run from the main screen's "mine" tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    /**
     * Built again before each test by openMineTab. The mine page and the settings page are reached
     * through it.
     */
    private MainActivity main;

    @Before
    public void openMineTab() {
        // Done before MainActivity is built, so the activity is set up with the SDK running and no
        // stored user data.
        startSdk();
        UserDataManager.INSTANCE.clearUserData();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.homeMineButton));
        // The mine fragment attaches only as the looper runs, so its presence is polled rather
        // than read once.
        assertTrue("the mine page is attached", waitFor(() -> mine() != null && mine().isVisible()));
    }

    @After
    public void resetServer() {
        // Undoes the setQrLife(1) of expiredQrCodeCannotBeConfirmed. The server is started once
        // and outlives each test.
        server.setQrLife(300_000L);
    }

    private MineFragment mine() {
        // The home fragment holds the tabs in its child manager. The mine tab is found there under
        // the tag f3, and null comes back until it has been added, which openMineTab's wait relies
        // on.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        return (MineFragment) home.getChildFragmentManager().findFragmentByTag("f3");
    }

    private View mineView(int id) {
        // requireView throws while the mine page has no view, so this is used only after
        // openMineTab's wait.
        return mine().requireView().findViewById(id);
    }

    /** Ticks the login card's agreement box, which asks for a QR code and starts polling its status. */
    private void showLoginQrCode() {
        View card = mineView(R.id.loginCard);
        assertTrue("logged out: the login card shows", waitFor(() -> card.getVisibility() == View.VISIBLE));
        android.widget.ImageView image = card.findViewById(R.id.login_qrcode_image);
        // The drawable shown before the tap is kept. The wait below then passes only once the
        // image holds a different drawable object.
        android.graphics.drawable.Drawable wechat = image.getDrawable();
        tap(card.findViewById(R.id.checkBox));
        assertTrue("the QR code is shown", waitFor(() -> image.getDrawable() != wechat));
    }

    /** The phone confirms the QR code as a new user; the mine page then shows the user card. */
    private void logInByQrCode() {
        showLoginQrCode();
        // newPhone makes the confirming phone a new account. control is true only when the
        // server's answer holds status 0.
        assertTrue(control("/test/qrcode/confirm?phone=" + newPhone()));
        // Login arrives through the app's own status polling, not through the control call, so it
        // is waited for.
        assertTrue("logged in", waitFor(AccountHelper.INSTANCE::hasLogin));
        assertTrue(waitFor(() -> mineView(R.id.userInfo).getVisibility() == View.VISIBLE));
    }

    /** From the mine page's VIP card to the member page that RouterHelper starts. */
    private MemberActivity openMemberPage() {
        // click searches the card depth-first for a text view with exactly the open-membership
        // label and taps it; false means none was found.
        assertTrue(click(mineView(R.id.userInfo), "立即开通会员"));
        // Robolectric records the started intent instead of starting the activity. The test checks
        // the intent's target and builds MemberActivity from it.
        Intent intent = nextStarted();
        assertEquals(MemberActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MemberActivity.class, intent).setup().get();
    }

    /** Ticks the agreement of the first (monthly, subscribed) VIP tier, which creates its order. */
    private View orderFirstTier(MemberActivity member) {
        // text_third has text once the price list has loaded. The box is tapped only after that.
        assertTrue("the price list loads", waitFor(() -> member.findViewById(R.id.text_third) != null
                && ((TextView) member.findViewById(R.id.text_third)).getText().length() > 0));
        tap(member.findViewById(R.id.check_box));
        // The tests read the outcome from this overlay's visibility: GONE once the order is made,
        // VISIBLE when it fails.
        return member.findViewById(R.id.overlay_view);
    }

    /** A phone number no earlier test used: a new account with nothing bought and no VIP. */
    private static String newPhone() {
        // For a non-negative nanoTime, the remainder plus 10_000_000 has eight digits, so the
        // number has eleven. For example, nanoTime 123_456_789_012 leaves 66_789_012, giving
        // 13976789012.
        return "139" + (10_000_000 + System.nanoTime() % 90_000_000);
    }

    private static boolean control(String pathAndQuery) {
        // Reads the whole answer of the control path as UTF-8. An I/O failure fails the test with
        // an AssertionError instead of returning false.
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("\"status\":0");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens album 1004 (chapters 4-15 sold singly), taps chapter 4's buy button; returns that row. */
    private View tapBuyChapter4(DetailActivity[] detail) {
        // Drains intents left by earlier steps, so the nextStarted below is the one goToDetailPage
        // records.
        while (nextStarted() != null) { }
        RouterHelper.INSTANCE.goToDetailPage(1004L, 1);
        detail[0] = Robolectric.buildActivity(DetailActivity.class, nextStarted()).setup().get();
        View[] buy = new View[1];
        // The lambda stores the button in the array so it is kept once found. chapter4Button
        // scrolls the list again on each try.
        assertTrue(waitFor(() -> (buy[0] = chapter4Button(detail[0])) != null));
        assertTrue("chapter 4 is locked", waitFor(() -> locked(detail[0])));
        buy[0].performClick();
        return buy[0];
    }

    /** Chapter 4's row shows the single-purchase icon (the device counts as low-end, so rows always show an icon). */
    private static boolean locked(DetailActivity detail) {
        return locked(detail, "密室十三", R.drawable.ic_single_purchase_entrance);
    }

    private static boolean locked(DetailActivity detail, String album, int icon) {
        View row = chapter4Button(detail, album);
        // The icon is the background of playImage, found under the button's parent. No row, or no
        // background, counts as not locked.
        android.graphics.drawable.Drawable shown = row == null ? null : ((View) row.getParent()).findViewById(R.id.playImage).getBackground();
        // Robolectric's drawable shadow keeps the resource id a drawable was loaded from, so this
        // compares resources, not drawable objects.
        return shown != null && org.robolectric.Shadows.shadowOf(shown).getCreatedFromResId() == icon;
    }

    /** Scrolls the album's chapter list to chapter 4; returns its row's buy/download button, or null before it shows. */
    private static View chapter4Button(DetailActivity detail) {
        return chapter4Button(detail, "密室十三");
    }

    private static View chapter4Button(DetailActivity detail, String album) {
        // The album's first-chapter title locates the list: the loop climbs from it to the
        // enclosing RecyclerView.
        View v = MineTest.withText(detail.getWindow().getDecorView(), album + " 第1集");
        while (v != null && !(v instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        // Position 3 counts from 0, so it is chapter 4. Scrolling there binds its row, and idling
        // the looper lays it out.
        if (v != null) ((androidx.recyclerview.widget.RecyclerView) v).scrollToPosition(3);
        ShadowLooper.idleMainLooper();
        // From chapter 4's title, the loop climbs until an ancestor holds the button. Null at any
        // step, as before the chapters load, gives null.
        v = MineTest.withText(detail.getWindow().getDecorView(), album + " 第4集");
        while (v != null && v.findViewById(R.id.contentLayout_item_chapter_list) == null) v = (View) v.getParent();
        return v == null ? null : v.findViewById(R.id.contentLayout_item_chapter_list);
    }

    /** The order the pay dialog creates after [before]; marked paid by the tests-only path once it is polled unpaid. */
    private static String orderAfter(String before) {
        // before may be null when no order exists yet. The wait passes once the latest id is set
        // and differs from it.
        assertTrue("an order is created", waitLong(() -> server.latestOrderId() != null && !server.latestOrderId().equals(before)));
        return server.latestOrderId();
    }

    private static boolean click(View root, String text) {
        // A matching text view returns its own performClick result. A group tries its children in
        // order and stops at the first that returns true. Visibility is not checked.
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
        // A QR code life of 1 lets the code expire before the phone confirms it.
        server.setQrLife(1);
        showLoginQrCode();
        assertFalse(server.confirmQrLogin(null));
        View expired = mineView(R.id.login_qrcode_group);
        // The same wait runs twice, doubling the time the expired overlay has to appear.
        assertTrue("the expired overlay shows", waitFor(() -> expired.getVisibility() == View.VISIBLE) || waitFor(() -> expired.getVisibility() == View.VISIBLE));
        assertFalse(AccountHelper.INSTANCE.hasLogin());
        assertEquals(View.VISIBLE, mineView(R.id.loginCard).getVisibility());
    }

    @Test
    public void vipOrderStaysUnpaidUntilMarkedPaid() {
        logInByQrCode();
        MemberActivity member = openMemberPage();
        // The latest order id before the tier is ticked, so orderAfter can tell the new order
        // apart.
        String before = server.latestOrderId();
        View retry = orderFirstTier(member);
        String order = orderAfter(before);
        // The retry overlay goes away once the order has been created.
        assertTrue(waitFor(() -> retry.getVisibility() == View.GONE));
        assertTrue("the pay QR code shows", onScreen(member.findViewById(R.id.image_view)));
        // Status polls so far. The wait below needs at least two more, so the app has polled the
        // unpaid order more than once.
        int polls = (int) server.requests().stream().filter(r -> r.endsWith("/pay/order/status")).count();
        assertTrue("its status is polled", waitLong(() -> server.requests().stream().filter(r -> r.endsWith("/pay/order/status")).count() > polls + 1));
        print(member);
        assertTrue("unpaid: no VIP", visibleTexts(member.getWindow().getDecorView()).contains("(未开通会员)"));
        assertNull(member.getSupportFragmentManager().findFragmentByTag("PayVipSuccessDialogFragment"));

        // From here the test waits for the app to notice the payment: the success dialog, the
        // expiry text, and the VIP flag.
        assertTrue(server.markOrderPaidForTest(order));
        assertTrue("paid: the success dialog", waitLong(() -> member.getSupportFragmentManager().findFragmentByTag("PayVipSuccessDialogFragment") != null));
        TextView expire = member.findViewById(R.id.expire_text);
        assertTrue("the member page shows the VIP", waitLong(() -> expire.getText().toString().startsWith("会员生效中")));
        assertTrue(AccountHelper.INSTANCE.isVipEffect());
    }

    @Test
    public void orderFailureOffersARetry() {
        RouterHelper.INSTANCE.goToMemberPage(); // a visitor: the server refuses the order
        // The member page is built from the intent that goToMemberPage recorded.
        MemberActivity member = Robolectric.buildActivity(MemberActivity.class, nextStarted()).setup().get();
        View retry = orderFirstTier(member);
        assertTrue("the monthly tier's original price", visibleTexts(member.getWindow().getDecorView()).contains("原价25元"));
        // Here the order fails, so the overlay turns visible, the opposite of the GONE seen for a
        // logged-in user.
        assertTrue("the failed order shows the retry overlay", waitFor(() -> retry.getVisibility() == View.VISIBLE));
    }

    @Test
    public void anotherTierCanBePicked() {
        RouterHelper.INSTANCE.goToMemberPage();
        MemberActivity member = Robolectric.buildActivity(MemberActivity.class, nextStarted()).setup().get();
        RecyclerView tiers = member.findViewById(R.id.recycler_view);
        // Three tier rows. Index 1, the second row, is the season tier, whose original price of 68
        // yuan then shows in the VIP panel.
        assertTrue("the tiers", waitFor(() -> tiers.getChildCount() == 3));
        tap(tiers.getChildAt(1));
        assertTrue("the season tier's price", waitFor(() -> visibleTexts(member.findViewById(R.id.vip_panel)).contains("原价68元")));
    }

    @Test
    public void memberPageShowsTheExchangeQrCode() {
        RouterHelper.INSTANCE.goToMemberPage();
        MemberActivity member = Robolectric.buildActivity(MemberActivity.class, nextStarted()).setup().get();
        // action_text opens the exchange dialog. It sits in some fragment's child manager under
        // tag qrdialog, and the page must also have called the server's exchange init path.
        member.findViewById(R.id.action_text).performClick();
        assertTrue("the exchange QR code dialog", waitFor(() -> member.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getChildFragmentManager().findFragmentByTag("qrdialog") != null
                        && visibleTexts(f.getChildFragmentManager().findFragmentByTag("qrdialog").requireView()).contains("兑换会员"))));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/pay/exchange/init")));
    }

    @Test
    public void logoutInSettingsClearsTheUserOnTheMinePage() {
        logInByQrCode();
        // SettingsTest.openSettings opens the settings page from main. Its status text reads log
        // out while a user is logged in.
        FragmentSettingsBinding settings = SettingsTest.openSettings(main);
        assertEquals("退出账号", settings.statusText.getText().toString());
        settings.statusText.performClick();
        // Checked right after the click, with no wait: the local login state clears at once. The
        // server's logout request is only waited for below.
        assertFalse(AccountHelper.INSTANCE.hasLogin());
        assertEquals("登录账号", settings.statusText.getText().toString());
        assertTrue("the server is told", waitFor(() -> server.requests().stream().anyMatch(r -> r.endsWith("/user/logout"))));
        // Back returns from settings to the mine page, which must show the login card again and
        // hide the user info.
        main.onBackPressed();
        assertTrue(waitFor(() -> mine() != null && mineView(R.id.loginCard).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, mineView(R.id.userInfo).getVisibility());
    }

    @Test
    public void phoneLoginWithTheSmsCode() {
        // Settings is opened through MineTest.openFeature by its label, and its view is bound to
        // reach the status text.
        Fragment page = MineTest.openFeature(main, "设置");
        FragmentSettingsBinding settings = FragmentSettingsBinding.bind(page.requireView());
        settings.statusText.performClick(); // 登录账号
        Fragment[] dialog = new Fragment[1];
        // The login dialog is a child of the settings page, tagged loginDialog. Its view must
        // exist before it can be bound.
        assertTrue(waitFor(() -> (dialog[0] = page.getChildFragmentManager().findFragmentByTag("loginDialog")) != null && dialog[0].getView() != null));
        FragmentLoginBinding login = FragmentLoginBinding.bind(dialog[0].requireView());
        android.widget.ImageView qr = login.wxBinding.qrcodeBinding.qrcodeImage;
        android.graphics.drawable.Drawable placeholder = qr.getDrawable();
        login.wxBinding.checkBox.performClick(); // the agreement, on the WeChat tab the dialog opens with
        assertTrue("the WeChat QR code is shown", waitFor(() -> qr.getDrawable() != placeholder));
        // textSecond switches the dialog to the phone tab.
        login.textSecond.performClick();
        IncludeLoginPhoneBinding phone = login.phoneBinding;
        // The tab labels must not overlap, and the phone field must be laid out with its bottom at
        // or above the code field's top.
        assertTrue("the tabs side by side, the phone field above the code field", waitFor(() -> login.textFirst.getRight() <= login.textSecond.getLeft()
                && phone.phoneEdit.getBottom() > 0 && phone.phoneEdit.getBottom() <= phone.codeEdit.getTop()));
        String number = newPhone();
        phone.phoneEdit.setText(number);
        assertTrue("the agreement holds on every tab", phone.checkBox.isChecked());
        // The countdown text asks for a code. The server records it, and the app's toast confirms
        // it was sent.
        phone.countdownTextView.performClick();
        assertTrue("the code is sent", waitFor(() -> server.lastSmsCode(number) != null && "验证码发送成功".equals(MineTest.toast())));
        // A code that surely differs from the one sent: 111111 when the real code is 000000, and
        // 000000 otherwise.
        phone.codeEdit.setText("000000".equals(server.lastSmsCode(number)) ? "111111" : "000000");
        // labelText submits the number and the code.
        phone.labelText.performClick();
        // The refusal shows as a toast ending in a closing parenthesis, with no login.
        assertTrue("a wrong code is refused", waitFor(() -> String.valueOf(MineTest.toast()).endsWith(")")));
        assertFalse(AccountHelper.INSTANCE.hasLogin());

        phone.codeEdit.setText(server.lastSmsCode(number));
        phone.labelText.performClick();
        assertTrue("logged in", waitFor(() -> AccountHelper.INSTANCE.hasLogin() && "退出账号".contentEquals(settings.statusText.getText())));
        // The new account's nickname is the prefix plus the number's last four digits; 13976789012
        // gives 9012.
        assertEquals("听友" + number.substring(7), AccountHelper.INSTANCE.getNikeName());
    }

    @Test
    public void vipChapterOpensTheVipPayDialogWithThePriceList() {
        logInByQrCode();
        // Drains earlier intents, so the next one is the detail page's.
        while (nextStarted() != null) { }
        RouterHelper.INSTANCE.goToDetailPage(1002L, 1); // VIP from chapter 4
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, nextStarted()).setup().get();
        View[] vip = new View[1];
        // The album's title and the VIP icon are passed in place of the single-purchase album and
        // icon.
        assertTrue("chapter 4 is for VIPs", waitFor(() -> (vip[0] = chapter4Button(detail, "午夜列车")) != null
                && locked(detail, "午夜列车", R.drawable.ic_vip_zhuanshu)));
        vip[0].performClick();
        Fragment[] dialog = new Fragment[1];
        // fragments walks every fragment at any depth, since the pay dialog may sit in a child
        // manager. The dialog must show the monthly subscription label.
        assertTrue("the VIP pay dialog lists the VIP tiers", waitLong(() -> (dialog[0] = fragments(detail.getSupportFragmentManager())
                .filter(f -> f instanceof dalsanex.tingshu.hd.ui.pay.PayVipDialogFragment).findFirst().orElse(null)) != null
                && dialog[0].getView() != null && visibleTexts(dialog[0].requireView()).contains("连续包月")));
    }

    @Test
    public void paidChapterStaysLockedUntilItsOrderIsPaid() {
        logInByQrCode();
        String before = server.latestOrderId();
        DetailActivity[] detail = new DetailActivity[1];
        // tapBuyChapter4 fills the array with the detail activity, so the chapter can be checked
        // again after payment.
        tapBuyChapter4(detail);
        String order = orderAfter(before);
        int polls = (int) server.requests().stream().filter(r -> r.endsWith("/pay/order/status")).count();
        assertTrue("its status is polled", waitLong(() -> server.requests().stream().filter(r -> r.endsWith("/pay/order/status")).count() > polls + 1));
        assertTrue("unpaid: still locked", locked(detail[0]));

        assertTrue(server.markOrderPaidForTest(order));
        // Unlocked means the row is still there, but its icon is no longer the single-purchase
        // one.
        assertTrue("paid: unlocked", waitLong(() -> chapter4Button(detail[0]) != null && !locked(detail[0])));
    }

    @Test
    public void purchasedListShowsTheBoughtAlbum() {
        logInByQrCode();
        // Before any purchase, the purchased list shows its empty text.
        Fragment none = MineTest.openFeature(main, "已购买");
        assertTrue("nothing bought yet", waitFor(() -> MineTest.shows(none, "暂无已购内容")));
        // Back to the mine page before the detail page is opened.
        main.onBackPressed();
        String before = server.latestOrderId();
        tapBuyChapter4(new DetailActivity[1]);
        // Creates and pays a chapter-4 order. The purchased list opened afterwards must then show
        // the album.
        assertTrue(server.markOrderPaidForTest(orderAfter(before)));
        Fragment bought = MineTest.openFeature(main, "已购买");
        assertTrue(bought instanceof MyPurchasedFragment);
        assertTrue(waitFor(() -> MineTest.shows(bought, "密室十三")));
    }

    /** A tier without subscription (its agreement box hidden and ticked at once) is ordered once. */
    @Test
    public void pickingANonSubscribedTierCreatesOneOrder() {
        logInByQrCode();
        MemberActivity member = openMemberPage();
        RecyclerView tiers = member.findViewById(R.id.recycler_view);
        assertTrue("the tiers", waitFor(() -> tiers.getChildCount() == 3));
        // Counts the order-create requests the server has recorded. Tapping the second tier
        // creates an order by itself.
        LongSupplier orders = () -> server.requests().stream().filter(r -> r.endsWith("/pay/order/create")).count();
        long before = orders.getAsLong();
        tap(tiers.getChildAt(1));
        assertTrue("an order is created", waitLong(() -> orders.getAsLong() > before));
        // A wait that never succeeds runs its full 250 rounds, giving any second order time to
        // arrive before the count is checked.
        waitFor(() -> false);
        assertEquals("one order", before + 1, orders.getAsLong());
    }
}
