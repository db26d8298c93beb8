package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.playerlib.PlayerService;
import dalsanex.tingshu.hd.ui.activity.player.PlayerActivity;
import dalsanex.tingshu.hd.ui.fragment.PlayerChapterListDialogFragment;
import dalsanex.tingshu.hd.utils.PlayerHelper;
import dalsanex.tingshu.hd.utils.RouterHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mini player of the main screen and the player screen (lyrics, chapter list) on a chapter paused as it starts. */
@RunWith(RobolectricTestRunner.class)
public class PlayerViewsTest extends AppTestBase {
    private MainActivity main;
    private boolean pausedOnce;

    @Before
    public void playAChapter() {
        startSdk();
        Robolectric.buildService(PlayerService.class).create();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OpenSDK.Companion.playApi().registerPlayStateListener(this, () -> {
            if (OpenSDK.Companion.playApi().getPlayState() == 3 && !pausedOnce) {
                pausedOnce = true;
                OpenSDK.Companion.playApi().pause();
            }
        });
        // What the album play buttons call. Album 1009's chapters (45 s) load whole: with a longer one the player
        // stops loading at 50 s, and Robolectric's audio track, which takes any amount of data, drains those
        // while paused, so the paused player turns to loading (2) for good.
        PlayerHelper.INSTANCE.playAlbum(1009L, 1, false, false);
        assertTrue("paused on chapter 1", waitLong(() -> OpenSDK.Companion.playApi().getPlayState() == 4));
    }

    /** Stops the player as PlaybackTest does: the next test's new player would wait on this one's cache span. */
    @After
    public void stopPlayer() {
        OpenSDK.Companion.playApi().unRegisterPlayStateListener(this);
        OpenSDK.Companion.playApi().stop(false);
    }

    @Test
    public void miniPlayerShowsTheChapterAndToggles() {
        TextView chapter = main.findViewById(R.id.timeText);
        assertTrue("mini player shows the chapter", waitFor(() -> "小熊的睡前故事 第1集".equals(chapter.getText().toString())));
        main.findViewById(R.id.shareButton).performClick(); // the mini player's play/pause (HomePlayerFragment binds it so)
        assertTrue("resumed", waitFor(() -> OpenSDK.Companion.playApi().getPlayState() == 3
                || OpenSDK.Companion.playApi().getCurrentChapterInfo().getSection() > 1));
        while (nextStarted() != null) { }
        main.findViewById(R.id.moreButton).performClick(); // the mini player's cover opens the player screen
        Intent intent = nextStarted();
        assertEquals(PlayerActivity.class.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    /** Opens the player screen the way the mini player and the play paths do and waits for the chapter's lyrics. */
    private PlayerActivity openPlayerScreen() {
        RouterHelper.INSTANCE.goToPlayerPage(null);
        Intent intent = nextStarted();
        while (intent != null && !PlayerActivity.class.getName().equals(intent.getComponent().getClassName())) intent = nextStarted();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertTrue("lyrics shown", waitFor(() -> visibleTexts(player.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.contains("小熊的睡前故事 第1集 · 第1句"))));
        return player;
    }

    @Test
    public void playerScreenShowsTheChaptersLyricsAndItsChapterList() {
        PlayerActivity player = openPlayerScreen();
        assertEquals(4, OpenSDK.Companion.playApi().getPlayState());
        player.findViewById(R.id.iv_player_list).performClick(); // the player's chapter list button (PlayerView.ivPlayerList)
        PlayerChapterListDialogFragment[] list = new PlayerChapterListDialogFragment[1];
        assertTrue("chapter list dialog lists the chapters", waitFor(() -> {
            list[0] = (PlayerChapterListDialogFragment) player.getSupportFragmentManager()
                    .findFragmentById(R.id.player_content_layout).getChildFragmentManager().findFragmentByTag(PlayerChapterListDialogFragment.class.getName());
            return list[0] != null && list[0].getDialog() != null
                    && visibleTexts(list[0].getDialog().getWindow().getDecorView()).contains("小熊的睡前故事 第2集");
        }));
        android.widget.ImageView playing = list[0].getDialog().getWindow().getDecorView().findViewById(R.id.animationView); // chapter 1's row
        assertTrue("the playing chapter's row shows its icon", onScreen(playing) && playing.getDrawable() != null);
    }

    @Test
    @Config(qualifiers = "w1920dp-h720dp-land-mdpi")
    public void playerScreenOpensOnTheUltraWideScreen() {
        openPlayerScreen();
    }
}
