package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import dalsanex.tingshu.hd.baselib.ui.widget.Eula;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Home and discover: the modules, a module's change, module detail, guess-you-like (the similar albums page is left out: see the report). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DiscoverTest extends AppTestBase {

    private MainActivity main;

    /** The catalogue's albums, most played first. */
    private static final List<String> BY_PLAYS = List.of("长安旧事", "评书·风云镖局", "小熊的睡前故事", "雾港疑案",
            "相声·笑谈人间", "星空下的科学课", "午夜列车", "评书·江湖夜雨", "消失的第七天", "无声证人", "大航海往事",
            "森林王国历险记", "相声·新春茶话会", "密室十三", "恐龙博物馆奇妙夜", "丝路行者传");

    @Before
    public void acceptTheAgreement() {
        Eula.INSTANCE.saveAccepted(app());
        ((MainApplication) app()).initSdk();
    }

    private void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private List<String> texts() {
        return visibleTexts(main.getWindow().getDecorView());
    }

    /** The discover module titled [title]: the item view holding that title. */
    private View module(String title) {
        View t = find(main.getWindow().getDecorView(), title);
        return t == null ? null : (View) t.getParent();
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void discoverShowsTheModulesAndBannersOfTheCatalogue() {
        openMain();
        assertTrue(waitFor(() -> texts().contains("猜你喜欢")));
        List<String> t = texts();
        // each module's albums stand above its title; the rank module shows a window of the rank, in play order
        int title = t.indexOf("热播推荐");
        assertTrue(Collections.indexOfSubList(BY_PLAYS, t.subList(title - 4, title)) >= 0);
    }

    @Test
    public void changeShowsTheModulesNextAlbums() {
        openMain();
        waitFor(() -> module("热播推荐") != null);
        View m = module("热播推荐");
        List<String> before = visibleTexts(m);
        m.findViewById(R.id.iconImage).performClick();
        assertTrue(waitFor(() -> !visibleTexts(module("热播推荐")).equals(before)));
        List<String> after = visibleTexts(module("热播推荐"));
        assertTrue(Collections.indexOfSubList(BY_PLAYS, after.subList(0, 4)) >= 0);
    }

    @Test
    public void moduleDetailListsTheModulesRank() {
        openMain();
        waitFor(() -> module("热播推荐") != null);
        module("热播推荐").findViewById(R.id.contentLayout_item_discover_module_recommend).performClick();
        assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dalsanex.tingshu.hd.ui.fragment.CommonModuleDetailFragment") != null));
        Fragment detail = main.getSupportFragmentManager().findFragmentByTag("dalsanex.tingshu.hd.ui.fragment.CommonModuleDetailFragment");
        assertTrue(waitFor(() -> visibleTexts(detail.requireView()).contains("丝路行者传")));
        // the title, then the rank's albums by play count (announcer, name, plays)
        assertEquals(List.of("热播推荐", "陈述", "长安旧事", "210.0万", "老周", "评书·风云镖局", "180.0万"),
                visibleTexts(detail.requireView()).subList(0, 7));
    }

    @Test
    public void guessYouLikeListsAlbums() {
        openMain();
        waitFor(() -> module("猜你喜欢") != null);
        module("猜你喜欢").findViewById(R.id.contentLayout_item_discover_module_recommend).performClick();
        assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dalsanex.tingshu.hd.ui.fragment.CommonModuleDetailFragment") != null));
        Fragment detail = main.getSupportFragmentManager().findFragmentByTag("dalsanex.tingshu.hd.ui.fragment.CommonModuleDetailFragment");
        // a new user has heard nothing yet: every album is a guess
        assertTrue(waitFor(() -> visibleTexts(detail.requireView()).contains("丝路行者传")));
        assertEquals("猜你喜欢", visibleTexts(detail.requireView()).get(0));
    }
}
