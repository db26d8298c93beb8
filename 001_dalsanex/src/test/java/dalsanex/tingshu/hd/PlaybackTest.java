package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.base.player.model.ChapterInfo;
import com.evronia.sdk.playerlib.PlayerService;
import dalsanex.tingshu.hd.baselib.ui.widget.Eula;
import dalsanex.tingshu.hd.ui.activity.DetailActivity;
import dalsanex.tingshu.hd.ui.activity.player.PlayerActivity;
import dalsanex.tingshu.hd.utils.RouterHelper;
import java.util.List;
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
        Eula.INSTANCE.saveAccepted(app());
        ((MainApplication) app()).initSdk();
        // Robolectric does not create bound services: create the player service the way startService would.
        Robolectric.buildService(PlayerService.class).create();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> false);
        nextStartedClear();
    }

    private static void nextStartedClear() {
        while (nextStarted() != null) { }
    }

    /** Opens the album the way RouterHelper does and waits for its chapters. */
    private DetailActivity openAlbum(long albumId) {
        RouterHelper.INSTANCE.goToDetailPage(albumId, 1);
        Intent intent = nextStarted();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertTrue("chapters shown", waitFor(() -> chapterList(detail) != null && chapterList(detail).getAdapter().getItemCount() > 1));
        print(detail);
        return detail;
    }

    private static RecyclerView chapterList(DetailActivity detail) {
        return findList(detail.getWindow().getDecorView());
    }

    private static RecyclerView findList(android.view.View v) {
        if (v instanceof RecyclerView && v.getId() != android.view.View.NO_ID && v.isShown()) return (RecyclerView) v;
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
        assertTrue(waitFor(() -> visibleTexts(detail.getWindow().getDecorView()).stream().anyMatch(s -> s.startsWith("雾港疑案 第")))); // its chapters, in the order an earlier test may have chosen
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains("雾港疑案"));
    }
}
