/*
 * Opens screens of the older generation from explicit intents in Robolectric and checks what each
 * shows or starts: the web view screen, an album detail with playback and download, a book
 * detail's per-row controls, deep link routing, and search. Screens that fetch data call startSdk
 * first and poll for the server's content with waitFor, or waitLong for slower media and download
 * work. The album test finds the player service's intent among the started services and creates it
 * by hand before tapping a chapter. Rows are located by their visible text through
 * MineTest.withText, and a row's controls by id from that text view's parent.
 */
package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.net.Uri;
import dalsanex.tingshu.hd.ui.DeepLinkActivity;
import android.widget.EditText;
import dalsanex.tingshu.hd.ui.DetailActivity;
import dalsanex.tingshu.hd.ui.SearchTabActivity;
import dalsanex.tingshu.hd.ui.WebviewActivity;
import dalsanex.tingshu.hd.constant.ContentType;
import dalsanex.tingshu.hd.ui.fragment.FragmentChapter;
import dalsanex.tingshu.lib.download.DownloadManager;
import dalsanex.tingshu.lib.download.entity.DownloadFlag;
import com.evronia.sdk.playerlib.PlayerService;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import dalsanex.tingshu.hd.ui.search.model.SearchRecord;
import dalsanex.tingshu.hd.db.HdDataBaseManager;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The screens of the older Java generation, each opened by its intent. */
@Config(instrumentedPackages = "com.umeng")
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest extends AppTestBase {

    @Test
    public void webviewScreenLoadsTheSupportPage() {
        // No startSdk here: the test checks only the content view, its settings and the URL it
        // loaded.
        Intent intent = new Intent(app(), WebviewActivity.class);
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        // The first child of the content frame is the view the activity set as its content, which
        // must be the WebView itself.
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue("the screen shows a web view", content instanceof WebView);
        WebView web = (WebView) content;
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // getLastLoadedUrl records the URL most recently passed to loadUrl.
        assertEquals("http://support.audioapp.example", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void olderDetailScreenShowsTheAlbumAndItsChapters() {
        startSdk();
        // as the older lists open it: content type 1 (album) and the album id
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class,
                DetailActivity.createIntent(app(), 1, 1001)).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("雾港疑案 第1集")));
        print(activity);
        assertTrue(visibleTexts(root).contains("雾港疑案"));
        // The chapter page's tab names the range of the album's twelve chapters.
        assertTrue("the chapter page's tab names its range", waitFor(() -> visibleTexts(root).contains("1-12")));

        // no MainActivity ran: the chapter list starts the app's player service (created here as the system would)
        Intent service;
        // Drains started services one by one and skips every one that is not PlayerService; the
        // loop ends with null if the queue runs out first.
        do service = shadowOf(app()).getNextStartedService(); // the older player service is started too
        while (service != null && !PlayerService.class.getName().equals(service.getComponent().getClassName()));
        assertNotNull("the app's player service is started", service);
        // Creates the service from the found intent, so the chapter tap below has a running player
        // service.
        Robolectric.buildService(PlayerService.class, service).create();
        // If no FragmentChapter is attached, chapters is null and the call below throws.
        FragmentChapter chapters = (FragmentChapter) fragments(activity.getSupportFragmentManager())
                .filter(f -> f instanceof FragmentChapter).findFirst().orElse(null);
        // Calls the row handler directly with position 0 rather than clicking the row's view.
        chapters.onChapterClick(0); // the row's tap
        // Playback is judged by the server seeing the GET for chapter 1's media file, not by a
        // play state.
        assertTrue("chapter 1 is played", waitLong(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /media/1001001.wav"))));
        // The chapter 2 row is the parent of the text view that shows its title.
        View download = ((View) MineTest.withText(root, "雾港疑案 第2集").getParent()).findViewById(R.id.iv_chapter_download);
        tap(download); // the row's download button: its first tap hands it to the row's download status (ChapterViewHolder.onClick)
        tap(download);
        // blockingFirst takes the first list of COMPLETED records for album 1001; the list is
        // non-empty once any of its downloads has finished.
        assertTrue("chapter 2 is downloaded", waitLong(() -> !DownloadManager.getInstance(app())
                .queryRecords(ContentType.ALBUM, 1001L, DownloadFlag.COMPLETED).blockingFirst().isEmpty()));
    }

    @Test
    public void olderDetailOfABookShowsEachRowsDownloadOrBuyControl() {
        startSdk();
        // content type 0 (book): album 1003's chapters from the third on are paid
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class,
                DetailActivity.createIntent(app(), ContentType.BOOK, 1003)).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("无声证人 第3集")));
        // Free and paid rows use the same iv_chapter_download id, so only the drawable tells the
        // two controls apart.
        android.widget.ImageView download = ((View) MineTest.withText(root, "无声证人 第1集").getParent()).findViewById(R.id.iv_chapter_download);
        android.widget.ImageView buy = ((View) MineTest.withText(root, "无声证人 第3集").getParent()).findViewById(R.id.iv_chapter_download);
        assertNotNull("a free chapter's download control", download.getDrawable());
        assertNotNull("a paid chapter's buy control", buy.getDrawable());
        // Different constant states mean the two rows draw different images in the same control.
        assertTrue(download.getDrawable().getConstantState() != buy.getDrawable().getConstantState());
    }

    @Test
    public void deepLinkOpensTheOlderDetailOfTheLinkedAlbum() {
        // The link's id and pt query values are expected to reappear as the started intent's long
        // id and int type extras.
        Intent link = new Intent(app(), DeepLinkActivity.class).setData(Uri.parse("tingshu://deeplink?action=details&pt=1&id=1001"));
        while (nextStarted() != null) ; // starts left by earlier tests
        // setup runs the deep link activity's creation, during which it is expected to start the
        // detail screen.
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        Intent started = nextStarted();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1001L, started.getLongExtra("id", 0));
        assertEquals(1, started.getIntExtra("type", -1));
    }

    @Test
    public void olderSearchScreenShowsTheResultsOfTheTypedWords() {
        startSdk();
        // The record is inserted before the screen opens, so it is already in the database when
        // the screen reads its history.
        SearchRecord record = new SearchRecord(); // an earlier search
        record.setQuery("长安");
        HdDataBaseManager.INSTANCE.getDatabase().searchRecordDao().insertAll(List.of(record));
        SearchTabActivity activity = Robolectric.buildActivity(SearchTabActivity.class,
                new Intent(app(), SearchTabActivity.class)).setup().get();
        // the result tabs' pages exist once the pager is laid out; typing then searches in them
        assertTrue(waitFor(() -> ((ViewGroup) activity.findViewById(R.id.viewPager)).getChildCount() == 2));
        View root = activity.getWindow().getDecorView();
        assertTrue("the earlier search is listed", waitFor(() -> visibleTexts(root).contains("长安")));
        ((EditText) activity.findViewById(R.id.et_content)).setText("雾港");
        boolean found = waitFor(() -> visibleTexts(root).contains("雾港疑案"));
        print(activity);
        assertTrue(found);
    }
}
