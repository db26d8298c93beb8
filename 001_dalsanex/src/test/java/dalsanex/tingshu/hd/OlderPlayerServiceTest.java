package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import dalsanex.tingshu.hd.mediaplayer.MediaPlaybackService;
import dalsanex.tingshu.hd.model.track.MusicItem;
import dalsanex.tingshu.stub.server.ApiServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The oldest player service of the older Java generation. */
@Config(instrumentedPackages = "com.umeng")
@RunWith(RobolectricTestRunner.class)
public class OlderPlayerServiceTest extends AppTestBase {

    /** Chapter 1 of album 1001 is played from the path the server gives; pausing sends its play log. */
    @Test
    public void oldestPlayerServicePlaysAChapterFromTheServerPath() {
        startSdk();
        // Robolectric's MediaPlayer plays nothing: it is told that every source lasts 90 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90_000, 0));
        MediaPlaybackService service = Robolectric.buildService(MediaPlaybackService.class).create().get();
        MusicItem chapter = new MusicItem(); // as the older lists fill it; no play url yet
        chapter.id = "1001001";
        chapter.entityType = "1";
        chapter.parentId = chapter.bookId = "1001";
        chapter.section = chapter.sectionNum = "1";
        chapter.sectionCount = "12";
        chapter.trackName = "雾港疑案 第1集";
        ArrayList<MusicItem> list = new ArrayList<>();
        list.add(chapter);
        service.setPlayList(list, "1001", 1, 12, 50, 1);
        service.playAt(0, 0);

        assertTrue(waitFor(service::isPlaying));
        assertTrue(service.getOpenedPath(), service.getOpenedPath().startsWith(server.baseUrl() + "/media/1001001.wav"));
        // its foreground notification shows the chapter and the anchor
        assertTrue(waitFor(() -> shadowOf(service).getLastForegroundNotification() != null));
        View bar = shadowOf(service).getLastForegroundNotification().contentView.apply(app(), new FrameLayout(app()));
        assertTrue(visibleTexts(bar).toString(), visibleTexts(bar).containsAll(List.of("雾港疑案 第1集", "未知主播")));
        int reports = server.reports().size();
        service.pauseQuiet(true);
        assertTrue(waitFor(() -> server.reports().stream().skip(reports).anyMatch(r -> r.path().endsWith("/report/playLog"))));
        ApiServer.Report log = server.reports().stream().skip(reports).filter(r -> r.path().endsWith("/report/playLog")).findFirst().get();
        assertEquals("1001001", log.fields().get("entitySonId").getAsString());
        assertEquals("play", log.fields().get("opType").getAsString());
    }
}
