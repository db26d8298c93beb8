package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.playerlib.PlayerService;
import dalsanex.tingshu.hd.ui.activity.player.PlayerActivity;
import dalsanex.tingshu.hd.utils.PlayerHelper;
import dalsanex.tingshu.hd.utils.RouterHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mini player of the main screen and the lyrics of the player screen, on a chapter paused as it starts. */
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
        // What the album play buttons call.
        PlayerHelper.INSTANCE.playAlbum(1001L, 1, false, false);
        assertTrue("paused on chapter 1", waitLong(() -> OpenSDK.Companion.playApi().getPlayState() == 4));
    }

    @Test
    public void miniPlayerShowsTheChapterAndToggles() {
        TextView chapter = main.findViewById(R.id.timeText);
        assertTrue("mini player shows the chapter", waitFor(() -> "雾港疑案 第1集".equals(chapter.getText().toString())));
        main.findViewById(R.id.shareButton).performClick(); // the mini player's play/pause (HomePlayerFragment binds it so)
        assertTrue("resumed", waitFor(() -> OpenSDK.Companion.playApi().getPlayState() == 3
                || OpenSDK.Companion.playApi().getCurrentChapterInfo().getSection() > 1));
    }

    @Test
    public void playerScreenShowsTheChaptersLyrics() {
        RouterHelper.INSTANCE.goToPlayerPage(null);
        Intent intent = nextStarted();
        while (intent != null && !PlayerActivity.class.getName().equals(intent.getComponent().getClassName())) intent = nextStarted();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertTrue("lyrics shown", waitFor(() -> visibleTexts(player.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.contains("雾港疑案 第1集 · 第1句"))));
        assertEquals(4, OpenSDK.Companion.playApi().getPlayState());
    }
}
