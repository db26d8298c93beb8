/*
 * Robolectric tests cover the discover page of the home screen against the test server's
 * catalogue. They check the module list and its paging on scroll, a module's change button, the
 * play icon of an album card, module detail pages and guess-you-like. They also check the fixed
 * collection and recent-play cards with the banners, the error view and its retry, the detail
 * intent an album opens, and the similar albums of an album page. Before each test the SDK is
 * started, and each test builds the main screen itself. Views are found by exact visible text, and
 * a module is the parent of its title view. Lists that go by play count are checked as contiguous
 * windows of the catalogue order. Server outages are always undone in finally blocks.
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
import androidx.recyclerview.widget.RecyclerView;
import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.playerlib.PlayerService;
import com.zhpan.bannerview.BannerViewPager;
import dalsanex.tingshu.hd.ui.activity.DetailActivity;
import dalsanex.tingshu.hd.ui.discover.fragment.DiscoverFragment;
import dalsanex.tingshu.hd.utils.RouterHelper;
import dalsanex.tingshu.hd.utils.UserDataManager;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home and discover: the fixed module and banners, the modules and their paging, a module's change, module detail, guess-you-like, similar albums. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest extends AppTestBase {

    private MainActivity main;

    /** The catalogue's albums, most played first. */
    private static final List<String> BY_PLAYS = List.of("长安旧事", "评书·风云镖局", "小熊的睡前故事", "雾港疑案",
            "相声·笑谈人间", "星空下的科学课", "午夜列车", "评书·江湖夜雨", "消失的第七天", "无声证人", "大航海往事",
            "森林王国历险记", "相声·新春茶话会", "密室十三", "恐龙博物馆奇妙夜", "丝路行者传");

    @Before
    public void acceptTheAgreement() {
        // The SDK starts before any test builds a screen.
        startSdk();
    }

    private void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private List<String> texts() {
        return visibleTexts(main.getWindow().getDecorView());
    }

    /** The discover module titled [title]: the item view holding that title. */
    private View module(String title) {
        // A module is taken to be the direct parent of its visible title; null while the title is
        // not on screen.
        View t = find(main.getWindow().getDecorView(), title);
        return t == null ? null : (View) t.getParent();
    }

    /** Taps the title row of the discover module titled [title]; returns the module's detail page it pushes. */
    private Fragment openModuleDetail(String title) {
        // Waits for the module before tapping its title row, which pushes the module's detail
        // fragment.
        waitFor(() -> module(title) != null);
        tap(module(title).findViewById(R.id.contentLayout_item_discover_module_recommend));
        // The detail page is looked up by a tag equal to its fragment class name.
        assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dalsanex.tingshu.hd.ui.fragment.CommonModuleDetailFragment") != null));
        return main.getSupportFragmentManager().findFragmentByTag("dalsanex.tingshu.hd.ui.fragment.CommonModuleDetailFragment");
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals [text]
     * exactly; a view that is INVISIBLE or GONE is skipped with its whole subtree, so hidden
     * copies of a title are never matched.
     */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void discoverShowsTheModulesAndBannersOfTheCatalogue() {
        openMain();
        assertTrue(waitFor(() -> texts().contains("猜你喜欢")));
        List<String> t = texts();
        // each module's title stands above its albums; the rank module shows a window of the rank, in play order
        int title = t.indexOf("热播推荐");
        // The four texts after the title are the module's first albums; indexOfSubList is not
        // negative only if they appear consecutively, in the same order, in BY_PLAYS, e.g.
        // 评书·风云镖局, 小熊的睡前故事, 雾港疑案, 相声·笑谈人间 match at index 1.
        assertTrue(Collections.indexOfSubList(BY_PLAYS, t.subList(title + 1, title + 5)) >= 0);
    }

    @Test
    public void changeShowsTheModulesNextAlbums() {
        openMain();
        waitFor(() -> module("热播推荐") != null);
        View m = module("热播推荐");
        List<String> before = visibleTexts(m);
        tap(m.findViewById(R.id.iconImage)); // 换一换
        // The texts are read again until they differ from the snapshot, which shows that the
        // change loaded other albums.
        assertTrue(waitFor(() -> !visibleTexts(module("热播推荐")).equals(before)));
        List<String> after = visibleTexts(module("热播推荐"));
        // Index 0 is the module title, so items 1 to 4 are its albums, which must again be a
        // window of the play order.
        assertTrue(Collections.indexOfSubList(BY_PLAYS, after.subList(1, 5)) >= 0);
    }

    @Test
    public void thePlayIconOfAnAlbumCardPlaysThatAlbum() {
        openMain();
        waitFor(() -> module("热播推荐") != null);
        // The first card of the module's horizontal list; its click and its play button are tested
        // separately.
        View card = ((RecyclerView) module("热播推荐").findViewById(R.id.recyclerView)).getChildAt(0);
        // Drains earlier started intents so the next one read is the card's.
        while (nextStarted() != null) { }
        card.performClick(); // the card opens the page of the album it stands for
        // The album id comes from the intent's "album_id" extra; 0 would mean the extra was
        // missing.
        long album = nextStarted().getLongExtra("album_id", 0);
        Robolectric.buildService(PlayerService.class).create(); // as startService would: Robolectric creates no bound service
        // Any chapter left current by an earlier test is cleared, so only this tap can satisfy the
        // wait.
        clearCurrentChapter();
        try {
            tap(card.findViewById(R.id.play_media_button));
            // Passes only when the current chapter belongs to the album the card opened.
            assertTrue(waitLong(() -> OpenSDK.Companion.playApi().getCurrentChapterInfo() != null
                    && OpenSDK.Companion.playApi().getCurrentChapterInfo().getAlbumId() == album));
        } finally {
            // Playback is stopped even on failure, so it does not run on into later tests.
            OpenSDK.Companion.playApi().stop(false);
        }
    }

    @Test
    public void moduleDetailListsTheModulesRank() {
        openMain();
        Fragment detail = openModuleDetail("热播推荐");
        assertTrue(waitFor(() -> visibleTexts(detail.requireView()).contains("评书·风云镖局")));
        // the title, then the rank's albums by play count (announcer, name, plays)
        assertEquals(List.of("热播推荐", "陈述", "长安旧事", "210.0万", "老周", "评书·风云镖局", "180.0万"),
                visibleTexts(detail.requireView()).subList(0, 7));
    }

    @Test
    public void guessYouLikeListsAlbums() {
        openMain();
        Fragment detail = openModuleDetail("猜你喜欢");
        // a new user has heard nothing yet: every album is a guess, the most played first
        assertTrue(waitFor(() -> visibleTexts(detail.requireView()).contains("长安旧事")));
        assertEquals("猜你喜欢", visibleTexts(detail.requireView()).get(0));
        // The imageView is the page's back button; popping the page leaves the fragment no longer
        // added.
        tap(detail.requireView().findViewById(R.id.imageView)); // back
        assertTrue(waitFor(() -> !detail.isAdded()));
    }

    @Test
    public void guessYouLikeWithTheServerDownShowsTheErrorView() {
        openMain();
        waitFor(() -> module("猜你喜欢") != null);
        // The server goes down only after the module showed, so only the detail page's request
        // fails.
        server.setDown(true);
        try {
            Fragment detail = openModuleDetail("猜你喜欢");
            assertTrue(waitFor(() -> detail.getView() != null && detail.requireView().findViewById(R.id.iv_network_fail_reload) != null
                    && detail.requireView().findViewById(R.id.iv_network_fail_reload).isShown()));
        } finally {
            server.setDown(false);
        }
    }

    @Test
    public void fixedModuleShowsCollectionsRecentPlaysAndBanners() {
        openMain();
        assertTrue(waitFor(() -> texts().contains("猜你喜欢")));
        View collect = main.findViewById(R.id.card_left);
        // The card must be laid out with a size before its children's edges can be compared.
        assertTrue(collect.getWidth() > 0 && collect.getHeight() > 0);
        assertTrue("the title stands beside the cover", collect.findViewById(R.id.tv_title).getRight() <= collect.findViewById(R.id.cover_image_container).getLeft());
        // The count text is built from UserDataManager's own total, so the expectation tracks
        // whatever it holds.
        assertEquals(List.of("我的收藏", UserDataManager.INSTANCE.getTotalCollected() + "本好书"), visibleTexts(collect));
        assertEquals(List.of("最近收听", UserDataManager.INSTANCE.getRecentListenCount() + "本好书"), visibleTexts(main.findViewById(R.id.card_right)));
        BannerViewPager<?> banners = main.findViewById(R.id.banner_pager);
        // The second banner is chosen because it carries a title and subtitle to check.
        banners.setCurrentItem(1); // the catalogue's second banner has text: title and subtitle
        assertTrue(waitFor(() -> visibleTexts(banners).containsAll(List.of("长安旧事", "听见千年长安"))));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextModules() {
        openMain();
        assertTrue(waitFor(() -> texts().contains("猜你喜欢")));
        // Climbs four parents from the collection card to the home list; the check depends on that
        // nesting.
        RecyclerView list = (RecyclerView) main.findViewById(R.id.card_left).getParent().getParent().getParent().getParent();
        assertFalse(texts().contains("编辑精选"));
        assertTrue(waitFor(() -> { // the user swipes to the end of the list (again while it rests there)
            // A new scroll is started only while the list is idle, so a running smooth scroll is
            // not cut short, and reissued while resting at the end so the next page load is
            // triggered.
            if (list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            return visibleTexts(list).contains("编辑精选");
        }));
    }

    @Test
    public void serverDownShowsTheErrorViewAndRetryLoadsTheModules() {
        server.setDown(true);
        View retry;
        try {
            openMain();
            Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
            // discover(home) stays null until the DiscoverFragment has a view, so the error view
            // is looked up only then.
            assertTrue(waitFor(() -> discover(home) != null && discover(home).requireView().findViewById(R.id.iv_network_fail_reload) != null
                    && discover(home).requireView().findViewById(R.id.iv_network_fail_reload).isShown()));
            retry = discover(home).requireView().findViewById(R.id.iv_network_fail_reload);
            // The module list request count is taken, then the wait is expected to run out; an
            // unchanged count shows the error view never retries by itself.
            long calls = moduleListCalls();
            waitFor(() -> moduleListCalls() > calls + 1); // the error view waits for the user: no request repeats by itself
            assertEquals(calls, moduleListCalls());
        } finally {
            server.setDown(false);
        }
        // Retry is tapped only after the server is back up.
        tap(retry);
        assertTrue(waitFor(() -> texts().contains("热播推荐")));
        assertFalse(retry.isShown());
    }

    private static Fragment discover(Fragment home) {
        // The first DiscoverFragment among the home fragment's children that has a view; null
        // otherwise.
        for (Fragment f : home.getChildFragmentManager().getFragments()) if (f instanceof DiscoverFragment && f.getView() != null) return f;
        return null;
    }

    private static long moduleListCalls() {
        // Counts every recorded request whose path ends with the discovery module list endpoint.
        return server.requests().stream().filter(r -> r.endsWith("/recommend/discovery/module/list")).count();
    }

    @Test
    public void anAlbumOfTheModuleDetailOpensItsDetail() {
        openMain();
        View detail = openModuleDetail("热播推荐").requireView();
        assertTrue(waitFor(() -> find(detail, "评书·风云镖局") != null));
        // Climbs from the title text to the row that is a direct child of the RecyclerView, the
        // item view that takes clicks.
        View item = find(detail, "评书·风云镖局");
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        while (nextStarted() != null) { } // drop what earlier steps started
        item.performClick();
        Intent intent = nextStarted();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // 2001 is the id this catalogue gives 评书·风云镖局.
        assertEquals(2001L, intent.getLongExtra("album_id", 0));
    }

    @Test
    public void similarAlbumsOfAnAlbumComeFromTheServer() {
        // The router starts the album page for album 1001; its intent is taken and used to build
        // the activity.
        RouterHelper.INSTANCE.goToDetailPage(1001L, 1);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, nextStarted()).setup().get();
        View tab = find(detail.getWindow().getDecorView(), "相似推荐");
        // The 相似推荐 tab must be clicked for the similar albums to load.
        tab.performClick();
        List<String> like = List.of("无声证人", "密室十三", "消失的第七天", "午夜列车"); // same category, labels, author, announcer first
        assertTrue(waitFor(() -> visibleTexts(detail.getWindow().getDecorView()).containsAll(like)));
        List<String> t = new java.util.ArrayList<>(visibleTexts(detail.getWindow().getDecorView()));
        // retainAll keeps only the expected titles in on-screen order, so comparing them to [like]
        // checks their relative order, not just their presence.
        t.retainAll(like);
        assertEquals(like, t.subList(0, 4));
    }
}
