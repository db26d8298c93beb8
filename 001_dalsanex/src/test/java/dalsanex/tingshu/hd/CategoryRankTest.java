/*
 * Robolectric tests drive the main screen's category and rank tabs and check the album titles each
 * pager page lists against the test server's catalogue. They also cover the error view shown while
 * the server is down and its retry, and an announcer's page opened through the router. Before each
 * test the SDK is started and a fresh MainActivity is built. Pages are resolved by their pager
 * tags through child fragment managers, going from the home fragment to the tab page to its inner
 * page. The helpers give null or an empty list for anything not attached yet, so a wait condition
 * checked early gives false instead of throwing.
 */
package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayout;
import dalsanex.tingshu.hd.ui.activity.AuthorDetailActivity;
import dalsanex.tingshu.hd.utils.RouterHelper;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Categories and ranks from the main screen's tabs, and an announcer's page. */
@RunWith(RobolectricTestRunner.class)
public class CategoryRankTest extends AppTestBase {

    private MainActivity main;

    @Before
    public void openTheMainScreen() {
        // The SDK is started before the activity is built; setup() takes the activity through
        // create, start and resume.
        startSdk();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The page [tag] ("f0", "f1", ...) of the pager in [parent]. */
    private static Fragment page(Fragment parent, String tag) {
        // A null parent passes straight through, so a chained call like page(page(home, "f1"),
        // "f0") stays null while the outer page is missing.
        return parent == null ? null : parent.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static List<String> texts(Fragment f) {
        // A missing fragment, or one whose view is not created yet, yields an empty list, so
        // contains(...) is false rather than a NullPointerException.
        return f == null || f.getView() == null ? List.of() : visibleTexts(f.getView());
    }

    /** Clicks the main screen's tab [tabId] and returns the page it shows once it lists [until]. */
    private Fragment openTab(int tabId, String pageTag, String until) {
        tap(main.findViewById(tabId));
        // The home fragment in fl_container hosts the tab pages; each is looked up by its pager
        // tag.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The tab's own first page "f0" must list [until], for example 雾港疑案 on the category tab;
        // the assertion fails if the wait gives false.
        assertTrue(waitFor(() -> texts(page(page(home, pageTag), "f0")).contains(until)));
        return page(home, pageTag);
    }

    /**
     * Clicking the tab's view selects it as a user's tap would; an index with no tab makes
     * getTabAt return null and the cast call throw.
     */
    private static void selectTab(Fragment f, int index) {
        ((TabLayout) f.requireView().findViewById(R.id.tabLayout)).getTabAt(index).view.performClick();
    }

    @Test
    public void aCategoryTabListsItsAlbums() {
        Fragment categories = openTab(R.id.homeClassifyButton, "f1", "雾港疑案");
        // The tab page's own first texts are the category names; the albums of the selected
        // category sit in its inner page "f0".
        assertEquals(List.of("悬疑推理", "历史人文", "儿童故事"), texts(categories).subList(0, 3));
        // the category's albums, most played first
        assertEquals(List.of("雾港疑案", "午夜列车", "消失的第七天", "无声证人"), texts(page(categories, "f0")).subList(0, 4));
        // Selecting the second category makes its pager page "f1" appear; the wait covers its load
        // before the list is read.
        selectTab(categories, 1);
        assertTrue(waitFor(() -> texts(page(categories, "f1")).contains("丝路行者传")));
        assertEquals(List.of("长安旧事", "大航海往事", "丝路行者传"), texts(page(categories, "f1")).subList(0, 3));
    }

    @Test
    public void aRankListShowsItsAlbumsInOrder() {
        Fragment ranks = openTab(R.id.homeRankButton, "f2", "长安旧事");
        assertEquals(List.of("热播榜", "收藏榜", "新书榜"), texts(ranks).subList(0, 3));
        // announcer, name and plays of each album, most played first
        assertEquals(List.of("陈述", "长安旧事", "210.0万", "老周", "评书·风云镖局", "180.0万"), texts(page(ranks, "f0")).subList(0, 6));
    }

    @Test
    public void serverDownShowsTheErrorViewAndRetryLoads() {
        View retry;
        Fragment categories;
        // The server goes down before the screen is built, so the first loads fail; the finally
        // block brings it back even when an assertion throws, so the retry and later tests reach a
        // working server.
        server.setDown(true);
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get(); // a main screen opened while the server is down
            Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
            assertTrue(waitFor(() -> page(home, "f1") != null && texts(page(home, "f1")).contains("网络异常，请点击重试")));
            categories = page(home, "f1");
            retry = categories.requireView().findViewById(R.id.iv_network_fail_reload);
        } finally {
            server.setDown(false);
        }
        // The category tab is shown only after the server is back; the error view must still be
        // there until retry is tapped.
        tap(main.findViewById(R.id.homeClassifyButton));
        assertTrue(retry.isShown());
        tap(retry);
        assertTrue(waitFor(() -> texts(page(categories, "f0")).contains("雾港疑案")));
        assertFalse(retry.isShown());
    }

    @Test
    public void anAnnouncersPageListsTheirAlbums() {
        // The router starts the page; its intent, carrying announcer 501, is taken and used to
        // build the activity.
        RouterHelper.INSTANCE.gotoProfilePage(501);
        Intent intent = nextStarted();
        assertEquals(AuthorDetailActivity.class.getName(), intent.getComponent().getClassName());
        AuthorDetailActivity author = Robolectric.buildActivity(AuthorDetailActivity.class, intent).setup().get();
        // The wait ends once the album 密室十三 is listed; the check that follows reads the screen
        // again.
        assertTrue(waitFor(() -> visibleTexts(author.getWindow().getDecorView()).contains("密室十三")));
        List<String> t = visibleTexts(author.getWindow().getDecorView());
        assertTrue(t.containsAll(List.of("林默", "雾港疑案", "无声证人", "密室十三")));
    }
}
