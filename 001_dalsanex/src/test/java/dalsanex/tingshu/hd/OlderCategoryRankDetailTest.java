/*
 * Opens the older category and ranking detail activity with the same extras its callers build,
 * then checks the albums it loads from the test server. `open` starts the SDK, builds the activity
 * and keeps it in a field so `print` can dump it. The category case goes through the older home's
 * category tab and its click handler to obtain the real intent. The ranking case builds its bundle
 * by hand.
 */
package dalsanex.tingshu.hd;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import dalsanex.tingshu.hd.ui.AppHomeActivity;
import dalsanex.tingshu.hd.ui.fragment.FragmentClassify;
import dalsanex.tingshu.hd.model.rank.HomeRankingList.RankingData.RankingList;
import dalsanex.tingshu.hd.ui.ClassifyDetailActivity;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older category / rank detail screen, opened with the extras its callers (FragmentClassify, FragmentHomeRanking) put. */
@Config(instrumentedPackages = "com.umeng")
@RunWith(RobolectricTestRunner.class)
public class OlderCategoryRankDetailTest extends AppTestBase {

    /**
     * Set by `open`, and read by `print` after each test's wait.
     */
    private ClassifyDetailActivity activity;

    private View open(Intent intent) {
        startSdk();
        activity = Robolectric.buildActivity(ClassifyDetailActivity.class, intent).setup().get();
        return activity.getWindow().getDecorView();
    }

    /** Opened as the older home's category tab does when its first tile (悬疑推理, a one-level category) is tapped. */
    @Test
    public void categoryDetailShowsTheCategorysAlbums() {
        startSdk();
        // The older home activity hosts the `FragmentClassify` tab whose tile click yields the
        // intent under test.
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, new Intent(app(), AppHomeActivity.class)).setup().get();
        FragmentClassify[] tab = new FragmentClassify[1];
        assertTrue("the category tiles", waitFor(() -> (tab[0] = (FragmentClassify) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentClassify && f.getView() != null).findFirst().orElse(null)) != null
                && tab[0].requireView().<RecyclerView>findViewById(R.id.rv_base_recycler).getChildCount() == 3));
        while (nextStarted() != null) ; // starts left by earlier tests
        // Calls the tab's click handler directly with the first tile view and position 0; it
        // records the detail intent that `nextStarted()` then returns.
        tab[0].onBridgeClick(tab[0].requireView().<RecyclerView>findViewById(R.id.rv_base_recycler).getChildAt(0), 0);
        View root = open(nextStarted());
        assertTrue(waitFor(() -> visibleTexts(root).contains("雾港疑案")));
        print(activity);
        // The filter, sort and category names must be visible alongside the albums.
        assertTrue(visibleTexts(root).containsAll(java.util.Arrays.asList("筛选", "推荐", "最热", "悬疑推理")));
    }

    @Test
    public void rankingDetailShowsTheTappedRanksAlbums() {
        // Two ranks, with ids 11 and 21, both of rank type 1, passed as the serializable list the
        // screen reads.
        ArrayList<RankingList> ranks = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            RankingList rank = new RankingList();
            rank.setRankId(i == 0 ? 11 : 21);
            rank.setRankType(1);
            rank.setRankName(i == 0 ? "热播榜" : "悬疑热播榜");
            ranks.add(rank);
        }
        Bundle bundle = new Bundle();
        // Position 0 selects the first rank; the check below also requires the second rank's name,
        // so the screen shows the whole list.
        bundle.putInt("position", 0);
        bundle.putSerializable("data", ranks);
        View root = open(new Intent(app(), ClassifyDetailActivity.class)
                .putExtra("ranking_detail_bundle", bundle).putExtra("classify_detail_type", 2));
        assertTrue(waitFor(() -> visibleTexts(root).contains("长安旧事")));
        print(activity);
        assertTrue(visibleTexts(root).contains("悬疑热播榜"));
    }
}
