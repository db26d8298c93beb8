package dalsanex.tingshu.hd;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import dalsanex.tingshu.hd.model.category.ClassifySecondItem;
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
public class OlderScreensCTest extends AppTestBase {

    private ClassifyDetailActivity activity;

    private View open(Intent intent) {
        startSdk();
        activity = Robolectric.buildActivity(ClassifyDetailActivity.class, intent).setup().get();
        return activity.getWindow().getDecorView();
    }

    @Test
    public void categoryDetailShowsTheCategorysAlbums() {
        ArrayList<ClassifySecondItem> subs = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ClassifySecondItem sub = new ClassifySecondItem();
            sub.setId(101 + i);
            sub.setName(i == 0 ? "本格推理" : "刑侦");
            subs.add(sub);
        }
        Bundle bundle = new Bundle();
        bundle.putString("classify_label", "悬疑推理");
        bundle.putInt("classify_fid", 10);
        bundle.putSerializable("data", subs);
        View root = open(new Intent(app(), ClassifyDetailActivity.class).putExtra("classify_detail_bundle", bundle));
        assertTrue(waitFor(() -> visibleTexts(root).contains("雾港疑案")));
        print(activity);
        assertTrue(visibleTexts(root).containsAll(java.util.Arrays.asList("筛选", "推荐", "最热", "刑侦")));
    }

    @Test
    public void rankingDetailShowsTheTappedRanksAlbums() {
        ArrayList<RankingList> ranks = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            RankingList rank = new RankingList();
            rank.setRankId(i == 0 ? 11 : 21);
            rank.setRankType(1);
            rank.setRankName(i == 0 ? "热播榜" : "悬疑热播榜");
            ranks.add(rank);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        bundle.putSerializable("data", ranks);
        View root = open(new Intent(app(), ClassifyDetailActivity.class)
                .putExtra("ranking_detail_bundle", bundle).putExtra("classify_detail_type", 2));
        assertTrue(waitFor(() -> visibleTexts(root).contains("长安旧事")));
        print(activity);
        assertTrue(visibleTexts(root).contains("悬疑热播榜"));
    }
}
