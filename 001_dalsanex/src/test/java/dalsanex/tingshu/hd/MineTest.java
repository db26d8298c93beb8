/*
 * Drives the "mine" area of the main screen end to end against the test server and also serves as
 * a helper library for other tests. `startMain`, `login` and `openFeature` are meant to run in
 * that order: start the SDK and main screen, sign in by SMS code, then tap into one mine feature
 * and return the fragment it pushes. `withText`, `shows` and `toast` read the view tree or the
 * latest toast for assertions. Intents that activities start are only recorded, so tests pull them
 * with `nextStarted()` and build the target activity themselves. `nextStarted()` is drained first
 * so that it returns the intent a test just caused.
 */
package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.core.common.AccountHelper;
import com.evronia.sdk.core.openapi.callback.OpenApiCallback;
import dalsanex.tingshu.hd.ui.activity.DetailActivity;
import dalsanex.tingshu.hd.ui.mine.MyCollectFragment;
import dalsanex.tingshu.hd.ui.mine.RecentlyPlayAdapter;
import dalsanex.tingshu.hd.ui.mine.RecentlyPlayFragment;
import dalsanex.tingshu.hd.utils.RouterHelper;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import com.evronia.sdk.core.db.AppDataBaseManager;
import com.evronia.sdk.core.db.model.SyncRecentListen;
import com.evronia.sdk.model.user.recent.RecentListen;
import dalsanex.tingshu.hd.utils.UserDataManager;
import java.util.List;
import org.junit.Test;
import dalsanex.tingshu.hd.ui.fragment.FolderListFragment;
import dalsanex.tingshu.hd.ui.mine.FeedbackFragment;
import com.evronia.sdk.core.common.AppConfigHelper;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Mine: collections, recent plays; helpers to reach the mine page from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTestBase {
    /**
     * The number used both to request the SMS code and to log in; `server.lastSmsCode` is looked
     * up by it.
     */
    static final String PHONE = "13800000010";

    /**
     * Returns a fully set-up main activity once start-up has settled and no started intents remain
     * queued.
     */
    static MainActivity startMain() {
        startSdk();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition never holds, so this only spends `waitFor`'s whole wait, which gives the
        // start-up's asynchronous work time to finish.
        waitFor(() -> false);
        // Discards every intent start-up recorded, so a later `nextStarted()` returns only what
        // the test itself triggers.
        while (nextStarted() != null) { }
        return main;
    }

    /** Taps the mine tab, then the mine feature titled [title]; returns the fragment it pushes. */
    static Fragment openFeature(MainActivity main, String title) {
        // Switches to the mine tab first; the feature title is searched only after this.
        tap(main.findViewById(R.id.homeMineButton));
        // A one-element array lets the lambda hand the found view out, because lambdas can capture
        // only effectively final locals.
        View[] item = new View[1];
        // the mine page (the home pager's page 3): discover's cards bear the same titles
        assertTrue("mine page shows " + title, waitFor(() -> {
            // Looks in the child fragment manager of the fragment in `fl_container`, where the
            // pager's pages live, and picks the page tagged "f3".
            Fragment mine = main.getSupportFragmentManager().findFragmentById(R.id.fl_container).getChildFragmentManager().findFragmentByTag("f3");
            // Also null-checks the page's view, since a page that is not yet created or laid out
            // has none.
            return mine != null && mine.getView() != null && (item[0] = withText(mine.getView(), title)) != null;
        }));
        FragmentManager fm = main.getSupportFragmentManager();
        // The count before the click is the baseline: the pushed feature is recognised by the list
        // growing, and it is taken to be the last fragment.
        int before = fm.getFragments().size();
        ((View) item[0].getParent()).performClick();
        // The result is not asserted here; callers check the returned fragment's type.
        waitFor(() -> fm.getFragments().size() > before);
        Fragment top = fm.getFragments().get(fm.getFragments().size() - 1);
        // Waits for the view so callers can search it at once with `shows`.
        waitFor(() -> top.getView() != null);
        return top;
    }

    /**
     * Depth-first search for the first shown `TextView` whose whole text equals `text`; returns
     * null when none matches.
     */
    static View withText(View v, String text) {
        // `isShown` also requires every ancestor to be visible, so nothing inside a hidden group
        // can match even though its children are still visited.
        if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the latest toast: ToastUtils shows its message in a custom view. */
    static String toast() {
        // Null when no toast has been shown yet; callers compare it with `equals` or
        // `String.valueOf`, so a null never throws.
        if (ShadowToast.getLatestToast() == null) return null;
        View view = ShadowToast.getLatestToast().getView();
        // A toast without a custom view falls back to the shadow's plain text.
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(dalsanex.tingshu.plugin.commonlib.R.id.tips_msg)).getText().toString();
    }

    /**
     * Two steps that must run in order: the code is sent first, and only then can the server
     * report the last code for `PHONE`.
     */
    static void login() {
        boolean[] done = new boolean[2];
        OpenSDK.Companion.api().sendPhoneVerificationCode(PHONE, new Callback<>(() -> done[0] = true));
        assertTrue(waitFor(() -> done[0]));
        // 86 is passed as the country code along with the number and the code the server issued.
        OpenSDK.Companion.api().phoneLogin(86, PHONE, server.lastSmsCode(PHONE), new Callback<>(() -> done[1] = true));
        // Success requires both the callback and `AccountHelper` reporting a login.
        assertTrue(waitFor(() -> done[1] && AccountHelper.INSTANCE.hasLogin()));
    }

    /**
     * Adapts a `Runnable` to the SDK callback; any error reply turns into an `AssertionError`
     * carrying its code and message.
     */
    static class Callback<T> implements OpenApiCallback<T> {
        final Runnable then;
        Callback(Runnable then) { this.then = then; }
        @Override public void callback(T data) { then.run(); }
        @Override public void error(int code, String msg) { throw new AssertionError(code + " " + msg); }
    }

    /**
     * False while the fragment has no view, so it is safe to poll inside `waitFor`.
     */
    static boolean shows(Fragment f, String text) {
        return f.getView() != null && withText(f.getView(), text) != null;
    }

    @Test
    public void albumCollectedFromTheDetailIsListedInMyCollections() {
        // The main screen is kept so that, after the detail screen, the mine page is opened from
        // it.
        MainActivity main = startMain();
        login();
        RouterHelper.INSTANCE.goToDetailPage(1001L, 1);
        // `goToDetailPage` only records the intent; the detail activity is built from that intent
        // by hand.
        Intent intent = nextStarted();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> withText(detail.getWindow().getDecorView(), "雾港疑案") != null));
        detail.findViewById(R.id.roundLayoutFirst).performClick(); // the collect button
        // Polls because the collect request answers asynchronously, and the toast appears only
        // after the server accepted it.
        assertTrue(waitFor(() -> "收藏成功".equals(toast())));

        Fragment collect = openFeature(main, "我的收藏");
        assertTrue(collect instanceof MyCollectFragment);
        // The collection list must load the album from the server to show its title.
        assertTrue(waitFor(() -> shows(collect, "雾港疑案")));
    }

    @Test
    public void deletingARecentPlayRemovesItHereAndOnTheServer() throws Exception {
        MainActivity main = startMain();
        login();
        // The play is recorded before the list opens, so the list's first load already contains
        // it.
        playedOnServer(1002L);
        Fragment recent = openFeature(main, "最近收听");
        assertTrue(recent instanceof RecentlyPlayFragment);
        assertTrue(waitFor(() -> shows(recent, "午夜列车")));

        RecyclerView list = ((RecentlyPlayFragment) recent).getRecyclerView();
        // `iconOne` of the row at position 0 is the delete control of the only listed play.
        tap(((RecentlyPlayAdapter.ResourceListViewHolder) list.findViewHolderForAdapterPosition(0)).getBinding().iconOne);
        assertTrue(waitFor(() -> !shows(recent, "午夜列车")));
        // Removing the row alone is not enough: the server's request log must also hold a call to
        // the delete endpoint.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("user/recent/listen/del")));
    }

    /** Another device of the user reports a play of [albumId]. */
    static void playedOnServer(long albumId) throws Exception {
        // Posts straight to the test server, as a second client would, authenticated with the
        // signed-in user's access token; this is why it needs `login()` first.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/carapi/v1/report/playLog").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("X-AUTH-AT", AccountHelper.INSTANCE.getAccessToken());
        c.setRequestProperty("Content-Type", "application/json");
        // Reports a play of the album at section 2, stopped at 30.
        c.getOutputStream().write(("{\"entityId\":" + albumId + ",\"opType\":\"play\",\"section\":2,\"stopTime\":30}")
                .getBytes(StandardCharsets.UTF_8));
        // `getResponseCode` sends the request and reads the status; anything other than 200 fails
        // the caller.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void theFolderModuleListsTheFoldersAlbumsAndOpensOne() {
        // No login: the discover modules are shown to guests.
        MainActivity main = startMain();
        View decor = main.getWindow().getDecorView();
        assertTrue(waitFor(() -> withText(decor, "热播推荐") != null));
        // Climbs from the title text to the nearest enclosing `RecyclerView`, which is the list of
        // discover modules.
        View t = withText(decor, "热播推荐");
        while (!(t instanceof RecyclerView)) t = (View) t.getParent();
        RecyclerView modules = (RecyclerView) t;
        View[] title = new View[1];
        // The failure message carries the adapter's item count to show how many modules had
        // loaded.
        assertTrue("folder module shown " + modules.getAdapter().getItemCount(), waitFor(() -> {
            modules.fling(0, 8000); // the user swipes on to the end: the next page of modules loads
            return (title[0] = withText(decor, "编辑精选")) != null;
        }));
        // The tap goes to the module's content area next to the title, not to the title itself.
        tap(((View) title[0].getParent()).findViewById(R.id.contentLayout_item_discover_module_recommend));
        FolderListFragment[] folder = new FolderListFragment[1];
        // The folder list is pushed as a child of one of the top fragments, so every top
        // fragment's child manager is searched.
        assertTrue(waitFor(() -> (folder[0] = (FolderListFragment) main.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof FolderListFragment).findFirst().orElse(null)) != null && shows(folder[0], "雾港疑案")));
        // The folder holds 5 albums, so index 4 below is its last.
        assertEquals(5, ((dalsanex.tingshu.hd.ui.adapter.FolderListAdapter) folder[0].getRecyclerView().getAdapter()).getItems().size());
        folder[0].getRecyclerView().scrollToPosition(4); // the folder's last album
        assertTrue(waitFor(() -> shows(folder[0], "午夜列车")));
        View album = withText(folder[0].requireView(), "午夜列车");
        while (!(album.getParent() instanceof RecyclerView)) album = (View) album.getParent();
        // Drains older intents so the click's detail intent is the one `nextStarted()` returns.
        while (nextStarted() != null) { }
        album.performClick();
        Intent intent = nextStarted();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> withText(detail.getWindow().getDecorView(), "午夜列车") != null));
    }

    @Test
    public void feedbackShowsTheServersTextsAndACodeForItsPage() {
        MainActivity main = startMain();
        // Without these settings the feedback page has no server texts to show.
        assertTrue(waitFor(() -> AppConfigHelper.INSTANCE.getSettings() != null)); // the config the start fetches
        Fragment feedback = openFeature(main, "版本信息");
        assertTrue(feedback instanceof FeedbackFragment);
        assertTrue(shows(feedback, "扫码反馈问题"));
        assertTrue(shows(feedback, "我们会尽快处理"));
        ImageView code = feedback.requireView().findViewById(R.id.imageView_fragment_feedback);
        // A `BitmapDrawable` shows that the QR code for the page was generated and set, rather
        // than left as a placeholder.
        assertTrue(code.getDrawable() instanceof BitmapDrawable);
    }

    /** A newer record of an earlier chapter (the user went back) replaces the stored one whole: chapter and position. */
    @Test
    public void goingBackToAnEarlierChapterMovesTheResumePointBack() {
        startSdk();
        // First record: chapter 5 at position 300, modified at 1000.
        UserDataManager.INSTANCE.saveRecentListens(List.of(listen(5, 300, 1_000L)));
        RecentListen.ListenRecord later = listen(2, 10, 2_000L);
        // Worked case: modify time 2000 is newer than 1000, so the chapter 2 record wins even
        // though 2 is less than 5, and position 10 replaces 300.
        UserDataManager.INSTANCE.saveRecentListens(List.of(later));
        // Queries the stored row by user, the record's entity type and album 1001, the album
        // `listen()` always uses.
        SyncRecentListen row = AppDataBaseManager.INSTANCE.getAppDatabase().getSyncRecentListenDao()
                .query(AccountHelper.INSTANCE.getUserId(), later.getEntityType(), 1001L);
        assertEquals(2, row.getListpos());
        assertEquals(10, row.getPlaypos());
    }

    /**
     * Builds a record for album 1001 in which only chapter (`listPos`), position (`playPos`) and
     * modify time vary.
     */
    private static RecentListen.ListenRecord listen(int section, int position, long time) {
        RecentListen.ListenRecord r = new RecentListen.ListenRecord();
        r.setAlbumId(1001L);
        r.setName("雾港疑案");
        r.setListPos(section);
        r.setPlayPos(position);
        r.setModifyTime(time);
        return r;
    }
}
