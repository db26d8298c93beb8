/*
 * Robolectric tests that drive the search screen through its own views, opened from the main
 * screen's search icon. Every test starts from openSearchFromTheMainScreen, which starts the SDK,
 * empties the search record table, builds MainActivity, waits for the banner's words, taps the
 * icon and keeps the fragment tagged "search". The helpers read visible texts under that fragment,
 * find the result child fragment by its tag, lay its list out at a fixed size so its rows get
 * bound, and read recent queries back from the database. The tests type or tap, wait on the screen
 * or the database, then check texts, fragment arguments, started intents or adapter notifications.
 */
package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import dalsanex.tingshu.hd.db.HdDataBaseManager;
import dalsanex.tingshu.hd.ui.activity.DetailActivity;
import dalsanex.tingshu.hd.ui.search.SearchFragment;
import dalsanex.tingshu.hd.ui.search.view.SearchClearRecordsDialog;
import dalsanex.tingshu.hd.ui.search.view.SearchPermissionDialog;
import dalsanex.tingshu.hd.ui.search.view.SearchResultFragment;
import dalsanex.tingshu.hd.ui.search.view.SearchVoiceDialog;
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search: opened from the main screen's search bar; hot words, tips, results, records and voice. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

    /**
     * The activity built in setup: its fragment manager holds the search fragment and the
     * permission dialog, and its banner supplies the hint word.
     */
    private MainActivity main;
    private SearchFragment search;

    @Before
    public void openSearchFromTheMainScreen() {
        startSdk();
        HdDataBaseManager.INSTANCE.getDatabase().searchRecordDao().deleteAll(); // the database outlives each test
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View searchIcon = main.findViewById(R.id.ivSearch);
        // The banner must have words before the tap, because the hint test compares the input's
        // hint with the banner's first visible text.
        assertTrue("the main screen shows its search words", waitFor(() -> !visibleTexts(main.findViewById(R.id.activity_home_search_banner)).isEmpty()));
        tap(searchIcon);
        assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("search") != null));
        search = (SearchFragment) main.getSupportFragmentManager().findFragmentByTag("search");
        // The result is not asserted, so setup goes on even if the search view shows no text in
        // time.
        waitFor(() -> !texts().isEmpty());
    }

    @After
    public void clearProperties() {
        // The voice test sets this property to the words it expects in the input; clearing it
        // keeps them out of later tests.
        System.clearProperty("aai.input");
    }

    private List<String> texts() {
        return visibleTexts(search.requireView());
    }

    private EditText input() {
        return search.requireView().findViewById(R.id.search_input);
    }

    /** Clicks the visible text [text] (or the nearest clickable view holding it) under [root]. */
    private static boolean click(View root, String text) {
        // A view that is not VISIBLE is skipped with all its children, so a matching text inside a
        // hidden parent is never clicked.
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            // Walks up from the matching text to the first ancestor with a click listener and
            // clicks that one; the walk stops at the top view when no ancestor has a listener.
            View v = root;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            return v.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth first in child order: the first match found is clicked and the search
                // stops there.
                if (click(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private SearchResultFragment results() {
        // Null until a search has run, and null again once a back press has removed the results.
        return (SearchResultFragment) search.getChildFragmentManager().findFragmentByTag("SearchResultFragment");
    }

    private RecyclerView resultList() {
        // Neither wait is asserted: if the adapter never fills, the list is still returned and the
        // caller's own check fails.
        waitFor(() -> results() != null && results().getView() != null);
        RecyclerView list = results().requireView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A fixed layout creates rows that lie below the screen's height, so their texts can be
        // read.
        relaidOut(list);
        return list;
    }

    private static List<String> relaidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1600, 2400);
        return visibleTexts(list);
    }

    private List<String> recordsInDb() {
        List<String> out = new java.util.ArrayList<>();
        // At most 20 of the most recent queries are returned.
        for (var r : HdDataBaseManager.INSTANCE.getDatabase().searchRecordDao().findRecent(20)) out.add(r.getQuery());
        return out;
    }

    @Test
    public void hotWordOpensResultsAndAnAlbumOpensItsDetailPage() {
        assertEquals("the hint is the main screen's current search word", input().getHint().toString(),
                visibleTexts(main.findViewById(R.id.activity_home_search_banner)).get(0));
        assertTrue("hot words are shown", waitFor(() -> texts().contains("雾港疑案")));
        assertTrue(click(search.requireView(), "长安旧事"));

        RecyclerView list = resultList();
        assertTrue(waitFor(() -> relaidOut(list).contains("长安旧事"))); // the results of this word, not of an earlier search
        list.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first row of this word's results carries album id 1005 in the detail intent.
        assertEquals(1005L, detail.getLongExtra("album_id", 0));
    }

    @Test
    public void typingShowsTipsAndATipRunsItsSearch() {
        input().setText("评书");
        ViewGroup tips = search.requireView().findViewById(R.id.tags_container);
        assertTrue(waitFor(() -> tips.isShown() && tips.getChildCount() > 0));
        String tip = visibleTexts(tips).get(0);
        // Each tip must start at or below the bottom of the tip before it, which means the tips
        // are stacked vertically rather than wrapped side by side.
        assertTrue("one tip a row", waitFor(() -> tips.getChildCount() > 1 && tips.getChildAt(0).getBottom() > 0
                && tips.getChildAt(1).getTop() >= tips.getChildAt(0).getBottom()));
        assertEquals("评书·风云镖局", tip);
        tips.getChildAt(0).performClick();
        // A tapped tip becomes both the results' keyword argument and the input's text.
        assertTrue(waitFor(() -> relaidOut(resultList()).contains("评书·风云镖局")));
        assertEquals(tip, results().requireArguments().getString("keyword"));
        assertEquals(tip, input().getText().toString());
    }

    @Test
    public void searchesAreKeptAndShownAndCanBeCleared() {
        input().setText("相声");
        tap(search.requireView().findViewById(R.id.search_button_text));
        assertTrue(waitFor(() -> resultList() != null && visibleTexts(resultList()).containsAll(List.of("相声·笑谈人间", "相声·新春茶话会"))));
        assertTrue(waitFor(() -> recordsInDb().contains("相声")));

        // Going back removes the results; the emptied input then shows the saved records in place
        // of tips.
        main.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> results() == null);
        input().setText("");
        assertTrue("the record is shown", waitFor(() -> texts().contains("相声")));

        tap(search.requireView().findViewById(R.id.first_icon));
        // The clear dialog is a child of SearchingFragment, which is itself a child of the search
        // fragment, so it is looked up two managers down.
        FragmentManager fm = ((Fragment) search.getChildFragmentManager().findFragmentByTag("SearchingFragment")).getChildFragmentManager();
        waitFor(() -> fm.findFragmentByTag("clear_search_history") != null);
        SearchClearRecordsDialog dialog = (SearchClearRecordsDialog) fm.findFragmentByTag("clear_search_history");
        assertTrue(visibleTexts(dialog.requireView()).contains("确定清空搜索记录吗？"));
        assertTrue(click(dialog.requireView(), "清空"));
        assertTrue(waitFor(() -> recordsInDb().isEmpty()));
        assertTrue("the records are gone from the screen: " + texts(), waitFor(() -> !texts().contains("相声")));
    }

    /** The results' footer going and coming back is told at its own row, after the results. */
    @Test
    public void theResultsFooterGoesAndComesAtItsOwnRow() {
        input().setText("相声");
        tap(search.requireView().findViewById(R.id.search_button_text));
        assertTrue(waitFor(() -> resultList() != null && visibleTexts(resultList()).containsAll(List.of("相声·笑谈人间", "相声·新春茶话会"))));
        BaseSimpleRecyclerAdapter<?> adapter = results().getAdapter();
        // The footer sits right after the data rows, so its index equals this count; with 2
        // results it is at index 2.
        int results = adapter.getDataCount();
        assertTrue(adapter.isFooterShown());
        List<String> told = new java.util.ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeRemoved(int start, int count) { told.add("removed " + start); }
            @Override public void onItemRangeInserted(int start, int count) { told.add("inserted " + start); }
        });
        // State 4 takes the footer away and state 2 brings it back. Each change is one
        // notification at the footer's index, so 2 results give "removed 2", then "inserted 2".
        adapter.setFooterState(4);
        adapter.setFooterState(2);
        assertEquals(List.of("removed " + results, "inserted " + results), told);
    }

    @Test
    public void scrollingToTheEndOfAFullPageLoadsTheNextPage() {
        // The server is shared, so these 25 albums stay for later tests. A first page of 20 is
        // expected, and the second page adds the other 5.
        for (int i = 1; i <= 25; i++) server.addAlbum(9000 + i, "连播合集" + i, 1);
        input().setText("连播合集");
        tap(search.requireView().findViewById(R.id.search_button_text));
        RecyclerView list = resultList();
        assertTrue(waitFor(() -> results().getAdapter().getItems().size() == 20));
        // relaidOut left the list 2400 tall; a fresh layout measures it at the screen's height,
        // where fewer than 20 rows are visible.
        list.requestLayout(); // back to the screen's own height, where the page doesn't fit
        assertTrue(waitFor(() -> ((GridLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() < 19));
        assertTrue("the second page is appended", waitLong(() -> { // scrolls again where a layout cut the scroll short
            // A scroll is started only when the list is idle, so repeated polls do not restart one
            // that is still running.
            if (list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            return results().getAdapter().getItems().size() == 25;
        }));
        // The fixed layout binds the last row, so the 25th album's title can be read.
        assertTrue(relaidOut(list).contains("连播合集25"));
    }

    @Test
    public void emptyInputSearchesTheHintWord() {
        // With an empty input, the hint word is the one that gets searched.
        String hint = input().getHint().toString();
        tap(search.requireView().findViewById(R.id.search_button_text));
        assertTrue(waitFor(() -> results() != null));
        assertEquals(hint, results().requireArguments().getString("keyword"));
    }

    @Test
    public void noResultShowsTheEmptyTip() {
        input().setText("不存在的书");
        tap(search.requireView().findViewById(R.id.search_button_text));
        // The empty tip is looked for in the whole window's views, not only in the result
        // fragment's own view.
        assertTrue(waitFor(() -> results() != null && results().getView() != null
                && visibleTexts(results().requireView().getRootView()).contains("抱歉，没有找到“不存在的书”相关内容")));
    }

    @Test
    public void spokenWordsRunTheSearch() {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        System.setProperty("aai.input", "长安旧事");
        tap(search.requireView().findViewById(R.id.voice_icon));
        // The recognised words fill the input and run the search; the word is then recorded and
        // the voice dialog is dismissed.
        assertTrue(waitFor(() -> results() != null && visibleTexts(resultList()).contains("长安旧事")));
        assertEquals("长安旧事", input().getText().toString());
        assertTrue(waitFor(() -> recordsInDb().contains("长安旧事")));
        assertTrue("the voice dialog closes", waitFor(() -> voiceDialog() == null));
    }

    private Fragment voiceDialog() {
        return search.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof SearchVoiceDialog).findFirst().orElse(null);
    }

    @Test
    public void voiceWithoutRecordPermissionExplainsWhy() {
        shadowOf(app()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        tap(search.requireView().findViewById(R.id.voice_icon));
        // The condition is never true, so this waits out the full wait and lets the queued dialog
        // work run.
        waitFor(() -> false);
        // The permission dialog is in the activity's fragment manager, not in the search
        // fragment's child manager.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SearchPermissionDialog).findFirst().orElse(null);
        assertNotNull(dialog);
        assertEquals(List.of("您需要开启录音权限才能使用语音搜索功能", "知道了"), visibleTexts(dialog.requireView()));
        // No search runs without the permission.
        assertNull(results());
        // The voice dialog stays open behind the explanation; its close button dismisses it.
        tap(voiceDialog().requireView().findViewById(R.id.iv_close));
        assertTrue("the voice dialog closes", waitFor(() -> voiceDialog() == null));
    }
}
