package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.base.ProxyIManager;
import com.evronia.sdk.base.player.model.ChapterInfo;
import com.evronia.sdk.core.db.AppDataBaseManager;
import com.evronia.sdk.core.db.dao.AlbumDetailDao;
import com.evronia.sdk.model.resource.album.AlbumDetail;
import com.evronia.sdk.playerlib.PlayerService;
import dalsanex.tingshu.hd.ui.activity.DetailActivity;
import dalsanex.tingshu.hd.ui.activity.player.PlayerActivity;
import dalsanex.tingshu.hd.ui.adapter.ChapterListAdapter;
import dalsanex.tingshu.hd.ui.fragment.ChapterSelectDialogFragment;
import dalsanex.tingshu.hd.utils.PlayerHelper;
import dalsanex.tingshu.hd.utils.ResourceOrderHelper;
import dalsanex.tingshu.hd.utils.RouterHelper;
import dalsanex.tingshu.mediasupport.MediaSessionManager;
import java.util.ArrayList;
import java.util.List;
import com.evronia.sdk.playerlib.base.PlayerActionState;
import dalsanex.tingshu.hd.ui.player.PlayerSpeedDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Album detail, chapter list and playback through the SDK's player. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends AppTestBase {

    @Before
    public void startApp() {
        startSdk();
        dalsanex.tingshu.hd.ui.settings.SettingsHelper.INSTANCE.setPlayContinueLast(false); // this start resumes no earlier test's play
        // Robolectric does not create bound services: create the player service the way startService would.
        Robolectric.buildService(PlayerService.class).create();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> false);
        nextStartedClear();
        clearCurrentChapter();
    }

    private static void nextStartedClear() {
        while (nextStarted() != null) { }
    }

    /** Opens the album the way RouterHelper does and waits for its chapters and its detail. */
    private DetailActivity openAlbum(long albumId) {
        RouterHelper.INSTANCE.goToDetailPage(albumId, 1);
        Intent intent = nextStarted();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertTrue("chapters shown", waitFor(() -> chapterList(detail) != null && chapterList(detail).getAdapter().getItemCount() > 1
                && visibleTexts(detail.getWindow().getDecorView()).size() > 4));
        // and its detail, which may come after the chapters: a chapter tapped before it only shows a toast
        assertTrue("detail loaded", waitLong(() -> detailLoaded(detail)));
        print(detail);
        return detail;
    }

    private static RecyclerView chapterList(DetailActivity detail) {
        return findList(detail.getWindow().getDecorView());
    }

    private static RecyclerView findList(android.view.View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof ChapterListAdapter) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findList(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void albumDetailListsItsChapters() {
        DetailActivity detail = openAlbum(1001);
        RecyclerView list = chapterList(detail);
        list.scrollToPosition(0);
        assertTrue(waitFor(() -> visibleTexts(detail.getWindow().getDecorView()).contains("雾港疑案 第1集")));
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains("雾港疑案"));
        detail.findViewById(R.id.roundLayoutFourth).performClick(); // 选集: the chapter-range dialog
        androidx.fragment.app.DialogFragment[] select = new androidx.fragment.app.DialogFragment[1];
        assertTrue(waitFor(() -> (select[0] = (androidx.fragment.app.DialogFragment) fragments(detail.getSupportFragmentManager())
                .filter(f -> f instanceof ChapterSelectDialogFragment).findFirst().orElse(null)) != null
                && select[0].getView() != null && visibleTexts(select[0].requireView()).containsAll(List.of("选集", "正序", "1-12"))));
    }

    /** Taps a chapter row in the album's list and opens the player screen the tap starts. */
    private PlayerActivity playFromList(long albumId, int row) {
        DetailActivity detail = openAlbum(albumId);
        RecyclerView list = chapterList(detail);
        // The list may open scrolled to the chapter played last (play history of earlier tests).
        list.scrollToPosition(row);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(row) != null));
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent[] next = new Intent[1];
        assertTrue("player page started", waitLong(() -> (next[0] = nextStarted()) != null));
        assertEquals(PlayerActivity.class.getName(), next[0].getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<PlayerActivity> c = Robolectric.buildActivity(PlayerActivity.class, next[0]);
        player = c.get();
        return c.setup().get();
    }

    private PlayerActivity player;
    /** Each play state the player reports, as "state@section" (3 playing, 4 paused, 1 stopped). */
    private final List<String> states = new ArrayList<>();
    /** Runs once when the player first reports playing. */
    private Runnable onFirstPlay;

    @Before
    public void watchPlayState() {
        OpenSDK.Companion.playApi().registerPlayStateListener(this, () -> {
            ChapterInfo c = OpenSDK.Companion.playApi().getCurrentChapterInfo();
            int state = OpenSDK.Companion.playApi().getPlayState();
            states.add(state + "@" + (c == null ? 0 : c.getSection()));
            Runnable r = onFirstPlay;
            if (state == 3 && r != null) {
                onFirstPlay = null;
                r.run();
            }
        });
    }

    @After
    public void stopWatching() {
        OpenSDK.Companion.playApi().unRegisterPlayStateListener(this);
        // stop, not pause: a paused player keeps its half-loaded chapter's cache span locked, and the next test's
        // player (the SDK's cache blocks on a locked span) would wait on it for good
        OpenSDK.Companion.playApi().stop(false);
        OpenSDK.Companion.playApi().setSpeed(1.0f);
    }

    /** Clicks a control of the player screen (ids as PlayerView binds them). */
    private void click(int id) {
        android.view.View v = player.findViewById(id);
        if (v != null) v.performClick(); else new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> click(id));
    }

    private static final int PLAY_PAUSE = R.id.iv_player_controller, NEXT = R.id.iv_player_next, SPEED = R.id.tv_player_speed;

    private boolean served(String path) {
        return server.requests().stream().anyMatch(r -> r.startsWith("GET " + path));
    }

    @Test
    public void tappingAChapterPlaysIt() {
        playFromList(1009, 0);
        assertTrue("chapter 1 plays", waitFor(() -> states.contains("3@1")));
        assertTrue(served("/media/1009001.wav"));
        // Robolectric's audio track takes the whole silent file at once: the chapter runs to its end and the next follows.
        // Album 1009's chapters (45 s) load whole; a 90 s one must load its rest past 50 s, which did not always come in the wait.
        assertTrue("chapter 1 ran to its end", waitLong(() -> states.contains("3@2")));
    }

    @Test
    public void playPauseButtonPausesAndResumes() {
        onFirstPlay = () -> click(PLAY_PAUSE);
        playFromList(1009, 0); // chapters that load whole (PlayerViewsTest says why)
        assertTrue("paused", waitFor(() -> states.contains("4@1")));
        assertEquals(4, OpenSDK.Companion.playApi().getPlayState());
        click(PLAY_PAUSE);
        assertTrue("resumed", waitFor(() -> states.subList(states.indexOf("4@1"), states.size()).contains("3@1")));
    }

    @Test
    public void nextButtonPlaysTheNextChapter() {
        onFirstPlay = () -> click(PLAY_PAUSE);
        playFromList(1001, 0);
        assertTrue(waitFor(() -> states.contains("4@1")));
        click(NEXT);
        assertTrue("chapter 2 plays", waitFor(() -> states.contains("3@2")));
    }

    @Test
    public void mediaNextActionPlaysTheNextChapter() {
        onFirstPlay = () -> click(PLAY_PAUSE);
        playFromList(1001, 0);
        assertTrue(waitFor(() -> states.contains("4@1")));
        // The next key of the media notification / car: the player service's next action. (Robolectric does not
        // route MediaController.dispatchMediaButtonEvent to the session's callback.)
        Robolectric.buildService(PlayerService.class, new Intent(PlayerActionState.INSTANCE.getNEXT_ACTION())).startCommand(0, 1);
        assertTrue("chapter 2 plays", waitFor(() -> states.contains("3@2")));
    }

    @Test
    public void speedDialogSetsThePlayerSpeed() {
        playFromList(1001, 0);
        assertTrue(waitFor(() -> states.contains("3@1")));
        click(SPEED);
        waitFor(() -> false);
        PlayerSpeedDialog dialog = (PlayerSpeedDialog) player.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag(PlayerSpeedDialog.Companion.getTAG());
        assertNotNull("speed dialog shown", dialog);
        dialog.requireView().findViewById(R.id.speedOption4).performClick();
        assertEquals(1.5f, OpenSDK.Companion.playApi().getSpeed(), 0.001f);
    }

    @Test
    public void lastChapterEndsWithoutAnotherOne() {
        playFromList(1009, 13); // a chapter that loads whole, as in tappingAChapterPlaysIt
        assertTrue("chapter 14 plays", waitFor(() -> states.contains("3@14")));
        waitFor(() -> false);
        assertEquals(14, OpenSDK.Companion.playApi().getCurrentChapterInfo().getSection());
        assertTrue("stops at its end", waitLong(() -> OpenSDK.Companion.playApi().getPlayState() != 3));
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("/media/1009015")));
    }

    @Test
    public void paidChapterWhileUnpaidTakesThePayPath() {
        ProxyIManager.INSTANCE.getStoreProxyService().removeValueForKey("user_open_id"); // logged out (earlier tests log in)
        playFromList(1003, 2);
        waitFor(() -> false);
        assertTrue("login asked before a paid chapter", waitFor(() -> player.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getSimpleName().contains("Login"))));
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("/media/1003003")));
        assertTrue(states.stream().noneMatch(st -> st.startsWith("3@")));
    }

    private static final int PREVIOUS = R.id.iv_player_back, SEEK_BAR = R.id.cpsSeekbar;

    @Test
    public void seekBarAndPreviousButtonMoveThePlayer() {
        onFirstPlay = () -> click(PLAY_PAUSE);
        playFromList(1001, 2);
        assertTrue(waitFor(() -> states.contains("4@3")));
        android.view.View bar = player.findViewById(SEEK_BAR);
        assertTrue(waitFor(() -> bar.getWidth() > 0));
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, bar.getWidth() / 2f, 1, 0));
        }
        long pos = OpenSDK.Companion.playApi().getCurrentPlayPosition();
        assertTrue("seeked to the middle: " + pos, pos >= 40_000 && pos <= 50_000);
        waitFor(() -> false); // the drag overlay hides after 100 ms
        click(PREVIOUS);
        assertTrue("chapter 2 plays", waitFor(() -> states.contains("3@2")));
    }

    @Test
    public void playingAnAlbumAgainResumesItsLastChapter() {
        onFirstPlay = () -> click(PLAY_PAUSE);
        playFromList(1008, 2);
        assertTrue(waitFor(() -> states.contains("4@3")));
        clearCurrentChapter();
        states.clear();
        // What the album play buttons (discover, categories, recent plays) call: the saved play state picks the chapter.
        PlayerHelper.INSTANCE.playAlbum(1008L, 1, false, false);
        assertTrue("chapter 3 plays again", waitFor(() -> states.contains("3@3")));
        assertEquals(1008L, OpenSDK.Companion.playApi().getCurrentChapterInfo().getAlbumId());
    }

    /** Another album's order is reversed while one plays: the playing album's queue keeps its order. */
    @Test
    public void reversingAnotherAlbumLeavesThePlayingQueueInItsOrder() {
        onFirstPlay = () -> click(PLAY_PAUSE);
        playFromList(1009, 0);
        assertTrue(waitFor(() -> states.contains("4@1")));
        AlbumDetailDao dao = AppDataBaseManager.INSTANCE.getAppDatabase().getAlbumDetailDao();
        AlbumDetail other = dao.queryDetail(1001, 1);
        if (other == null) {
            other = new AlbumDetail();
            other.setAlbumId(1001);
            other.setEntityType(1);
        }
        other.setOrder(true);
        dao.insert(other);
        try {
            ResourceOrderHelper.INSTANCE.updateAlbumOrder(true, false, other);
            assertEquals(1, ((ChapterInfo) OpenSDK.Companion.playApi().getPlayList().get(0).getData()).getSection());
        } finally {
            other.setOrder(true); // the database outlives the test
            dao.insert(other);
        }
    }

    @Test
    public void carNextKeyAndAudioFocusLossDriveThePlayer() throws Exception {
        onFirstPlay = () -> click(PLAY_PAUSE);
        playFromList(1001, 0);
        assertTrue(waitFor(() -> states.contains("4@1")));
        // The key reaches the app's media session (Robolectric's MediaController does not pass it on: hand it to the session as the system does).
        android.media.session.MediaSession session = (android.media.session.MediaSession) MediaSessionManager.INSTANCE.getMediaSession().getMediaSession();
        java.lang.reflect.Method dispatch = session.getClass().getDeclaredMethod("dispatchMediaButton",
                android.media.session.MediaSessionManager.RemoteUserInfo.class, Intent.class);
        dispatch.setAccessible(true);
        dispatch.invoke(session, new android.media.session.MediaSessionManager.RemoteUserInfo("car", 0, 0), new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MEDIA_NEXT)));
        android.media.AudioManager.OnAudioFocusChangeListener[] focus = new android.media.AudioManager.OnAudioFocusChangeListener[1];
        onFirstPlay = () -> (focus[0] = org.robolectric.Shadows.shadowOf((android.media.AudioManager) app().getSystemService(android.content.Context.AUDIO_SERVICE))
                .getLastAudioFocusRequest().listener).onAudioFocusChange(android.media.AudioManager.AUDIOFOCUS_LOSS);
        assertTrue("chapter 2 plays", waitFor(() -> states.contains("3@2")));
        assertTrue("focus loss pauses it", waitFor(() -> states.contains("4@2")));
        focus[0].onAudioFocusChange(android.media.AudioManager.AUDIOFOCUS_GAIN);
        assertTrue("focus gain resumes it", waitFor(() -> states.lastIndexOf("3@2") > states.indexOf("4@2")));
    }
}
