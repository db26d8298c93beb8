/*
 * Calls the SDK's open API and the player's data classes directly, with no screen, after @Before
 * has started the SDK for every test. The tests cover: album detail fields fetched synchronously,
 * an unknown album's error delivered through the asynchronous callback, the access token's expiry
 * after ticket registration, the album cover and name carried into a page of fetched chapters, and
 * the per-user keying of chapter listened times in the app database. Asynchronous results are
 * written into arrays or lists captured by the callbacks and then polled with waitFor.
 */
package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.base.extension.MediaItemExtKt;
import com.evronia.sdk.base.player.DataType;
import com.evronia.sdk.base.player.model.ChapterInfo;
import com.evronia.sdk.base.player.model.MediaItem;
import com.evronia.sdk.core.db.AppDataBaseManager;
import com.evronia.sdk.core.db.dao.ChapterRecordTimeDao;
import com.evronia.sdk.core.db.model.ChapterRecordTimeTable;
import com.evronia.sdk.core.openapi.TicketRegister;
import com.evronia.sdk.core.openapi.callback.OpenApiCallback;
import com.evronia.sdk.core.player.impl.ChapterItemRequester;
import com.evronia.sdk.model.resource.album.AlbumDetail;
import com.evronia.sdk.netlib.DefaultInfoGetter;
import com.evronia.sdk.playerlib.core.MusicItemsRequester;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's open API and the player's data parts against the server stand-in, as the app initialises them after the agreement. */
@RunWith(RobolectricTestRunner.class)
public class OpenApiTest extends AppTestBase {

    @Before
    public void initSdk() {
        startSdk();
    }

    @Test
    public void albumDetailComesFromTheCatalogue() {
        // The synchronous fetch returns a response whose data holds the detail; a response without
        // data makes this chain throw before any assertion.
        AlbumDetail detail = OpenSDK.Companion.api().fetchAlbumDetailSync(0, 1001, 1).getData().getDetail();
        assertEquals("雾港疑案", detail.getName());
        assertEquals("雾港小城接连发生离奇失踪案，年轻警探沈川在浓雾里追寻真相。", detail.getDescription());
        // getSections is unboxed to int for the comparison, so a missing section count throws
        // instead of failing the assertion.
        assertEquals(12, (int) detail.getSections());
    }

    @Test
    public void anUnknownAlbumReachesTheCallbacksError() {
        // A one-element array lets the anonymous callback write a result; 0 means no answer yet,
        // so waitFor stops at the first callback, including an error with a nonzero code.
        int[] code = {0};
        OpenSDK.Companion.api().fetchAlbumDetail(0, 9999, 1, new OpenApiCallback<AlbumDetail>() {
            @Override
            public void callback(AlbumDetail result) {
                // -1 marks the success path, which then fails the assertion on the expected code.
                code[0] = -1;
            }

            @Override
            public void error(int c, String message) {
                code[0] = c;
            }
        });
        assertTrue(waitFor(() -> code[0] != 0));
        assertEquals(4001, code[0]);
    }

    /** The server gives the access token 2 hours and the refresh token 30 days: the access token's own time is kept. */
    @Test
    public void anAccessTokenExpiresAtItsOwnTimeNotTheRefreshTokens() {
        // before is read before registering, so the expiry must fall between before + 7,200,000 ms
        // (2 h) and now + 2 h: with before = 1,000 and 50 ms of registration, the bounds are
        // 7,201,000 and 7,201,050, while a 30-day expiry (2,592,000,000 ms) would be far past the
        // upper bound.
        long before = System.currentTimeMillis();
        new TicketRegister().ticketRegister();
        long expires = new DefaultInfoGetter().getAccessTokenExpiresIn();
        assertTrue(expires >= before + 7_200_000L && expires <= System.currentTimeMillis() + 7_200_000L);
    }

    /** A page loaded next to the playing chapter carries that chapter's album cover and name. */
    @Test
    public void aLoadedPageOfChaptersKeepsTheAlbumsCoverAndName() {
        ChapterInfo chapter = new ChapterInfo(1001001L);
        chapter.setAlbumId(1001);
        chapter.setEntityType(1);
        // The playing item wraps a chapter of album 1001; the cover and name set below are stored
        // on the item, not on the chapter.
        MediaItem<ChapterInfo> playing = new MediaItem<>(null, DataType.TYPE_ONLINE, chapter, 0);
        MediaItemExtKt.setAlbumCover(playing, "cover-1001.png");
        MediaItemExtKt.setAlbumName(playing, "雾港疑案");
        List<MediaItem<?>> page = new ArrayList<>();
        // The callback keeps only nextPageItems; previous-page items and errors are ignored, so an
        // error shows up only as the wait below timing out.
        new ChapterItemRequester().requestNextPage(playing, new MusicItemsRequester.MusicItemsRequesterCallback() {
            @Override public void nextPageItems(List<MediaItem<?>> items, boolean nextHasPage) { page.addAll(items); }
            @Override public void prePageItems(List<MediaItem<?>> items) { }
            @Override public void onError(String msg) { }
        }, false);
        // Twelve items is the whole album, and page.get(11) below is its last chapter, the one
        // farthest from the playing item.
        assertTrue(waitFor(() -> page.size() == 12));
        assertEquals("cover-1001.png", MediaItemExtKt.getAlbumCover(page.get(11)));
        assertEquals("雾港疑案", MediaItemExtKt.getAlbumName(page.get(11)));
    }

    /** Two users on one car listen to the same chapter, as PlayRecordSaverImpl stores it: each keeps their own listened time. */
    @Test
    public void eachUserKeepsTheirOwnListenedTimeOfAChapter() {
        ChapterRecordTimeDao dao = AppDataBaseManager.INSTANCE.getAppDatabase().getChapterRecordTimeDao();
        // Both rows share album, entity type and chapter and differ only by the user string, so
        // the per-user key is the only thing that can keep them apart.
        dao.insert(new ChapterRecordTimeTable(1002, 1, 1002003L, System.currentTimeMillis(), 120, "listener-a"));
        ChapterRecordTimeTable other = new ChapterRecordTimeTable(1002, 1, 1002003L, System.currentTimeMillis(), 30, "listener-b");
        dao.insert(other);
        // Only the second user's row is updated, to 40; if rows were keyed without the user, the
        // insert or the update would also overwrite the first user's 120.
        other.setRecordTime(40);
        dao.update(other);
        assertEquals(120, dao.query("listener-a", 1002, 1, 1002003L).getRecordTime());
        assertEquals(40, dao.query("listener-b", 1002, 1, 1002003L).getRecordTime());
    }
}
