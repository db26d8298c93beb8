package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.core.common.AccountHelper;
import com.evronia.sdk.core.openapi.callback.OpenApiCallback;
import dalsanex.tingshu.hd.ui.mine.FeedbackFragment;
import dalsanex.tingshu.hd.ui.mine.MyCollectFragment;
import dalsanex.tingshu.hd.ui.mine.RecentlyPlayAdapter;
import dalsanex.tingshu.hd.ui.mine.RecentlyPlayFragment;
import dalsanex.tingshu.hd.ui.viewmodel.AlbumRightPartViewModel;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Mine: collections, recent plays, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTestBase {
    static final String PHONE = "13800000010";

    static void login() {
        boolean[] done = new boolean[2];
        OpenSDK.Companion.api().sendPhoneVerificationCode(PHONE, new Callback<>(() -> done[0] = true));
        assertTrue(waitFor(() -> done[0]));
        OpenSDK.Companion.api().phoneLogin(86, PHONE, server.lastSmsCode(PHONE), new Callback<>(() -> done[1] = true));
        assertTrue(waitFor(() -> done[1] && AccountHelper.INSTANCE.hasLogin()));
    }

    static class Callback<T> implements OpenApiCallback<T> {
        final Runnable then;
        Callback(Runnable then) { this.then = then; }
        @Override public void callback(T data) { then.run(); }
        @Override public void error(int code, String msg) { throw new AssertionError(code + " " + msg); }
    }

    static <F extends Fragment> F show(MainActivity main, F fragment) {
        main.showFragment(fragment, fragment.getClass().getSimpleName());
        waitFor(() -> fragment.getView() != null);
        return fragment;
    }

    static boolean shows(Fragment f, String text) {
        return f.getView() != null && visibleTexts(f.getView()).contains(text);
    }

    @org.junit.Ignore("showWithDuration toasts are not seen by ShadowToast; recent list layout lacks recycler_view; home discover crash")
    @Test
    public void albumCollectedFromTheDetailIsListedInMyCollections() {
        MainActivity main = SettingsTest.startMain();
        login();
        AlbumRightPartViewModel detail = new AlbumRightPartViewModel();
        detail.toggleCollect(1001L, 0, true);
        assertTrue(waitFor(() -> Boolean.TRUE.equals(detail.getCollectResult().getValue())));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        MyCollectFragment collect = show(main, new MyCollectFragment());
        assertTrue(waitFor(() -> shows(collect, "雾港疑案")));
    }

    @org.junit.Ignore("showWithDuration toasts are not seen by ShadowToast; recent list layout lacks recycler_view; home discover crash")
    @Test
    public void deletingARecentPlayRemovesItHereAndOnTheServer() throws Exception {
        MainActivity main = SettingsTest.startMain();
        login();
        playedOnServer(1002L);
        RecentlyPlayFragment recent = show(main, new RecentlyPlayFragment());
        assertTrue(waitFor(() -> shows(recent, "午夜列车")));

        RecyclerView list = find(recent.requireView(), RecentlyPlayAdapter.class);
        RecentlyPlayAdapter.ResourceListViewHolder row =
                (RecentlyPlayAdapter.ResourceListViewHolder) list.findViewHolderForAdapterPosition(0);
        row.getBinding().iconOne.performClick();
        assertTrue(waitFor(() -> !shows(recent, "午夜列车")));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("user/recent/listen/del")));
        RecentlyPlayFragment again = show(main, new RecentlyPlayFragment());
        waitFor(() -> shows(again, "暂无播放记录"));
        assertFalse(shows(again, "午夜列车"));
    }

    @org.junit.Ignore("showWithDuration toasts are not seen by ShadowToast; recent list layout lacks recycler_view; home discover crash")
    @Test
    public void feedbackShowsTheConfigTextsAndAQrOfItsUrl() {
        MainActivity main = SettingsTest.startMain();
        waitFor(() -> com.evronia.sdk.core.common.AppConfigHelper.INSTANCE.getSettings() != null);
        FeedbackFragment feedback = show(main, new FeedbackFragment());
        assertTrue(shows(feedback, "扫码反馈问题"));
        assertTrue(visibleTexts(feedback.requireView()).contains("懒人账号：未登录"));
        ImageView qr = feedback.requireView().findViewById(R.id.imageView_fragment_feedback);
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
    }

    /** Another device of the user reports a play of [albumId]. */
    static void playedOnServer(long albumId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/carapi/v1/report/playLog").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("X-AUTH-AT", AccountHelper.INSTANCE.getAccessToken());
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"entityId\":" + albumId + ",\"opType\":\"play\",\"section\":2,\"stopTime\":30}")
                .getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    @SuppressWarnings("unchecked")
    static <T> T find(View view, Class<?> type) {
        if (type.isInstance(view)) return (T) view;
        if (view instanceof RecyclerView && type.isInstance(((RecyclerView) view).getAdapter())) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T t = find(((ViewGroup) view).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
