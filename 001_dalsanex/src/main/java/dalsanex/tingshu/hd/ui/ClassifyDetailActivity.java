/*
 * Hosts one of three detail fragments inside the shared player-control screen, which supplies the
 * playback bar and its lifecycle. onCreate removes the window title before the base setup, then
 * picks a fragment from the intent's classify_detail_type and shows it in the base content
 * container. onDestroy resets the stored classify_sort_pos preference to 0 after the base
 * teardown.
 */
package dalsanex.tingshu.hd.ui;

import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.Fragment;

import dalsanex.tingshu.hd.ui.fragment.BaseFragment;
import dalsanex.tingshu.hd.ui.fragment.FragmentClassifyDetail;
import dalsanex.tingshu.hd.ui.fragment.FragmentMineDetail;
import dalsanex.tingshu.hd.ui.fragment.FragmentRankingDetail;
import dalsanex.tingshu.hd.util.FragmentUtil;
import dalsanex.tingshu.hd.util.PreferenceUtil;

public class ClassifyDetailActivity extends BaseMediaPlayerControlActivity {

    /**
     * The type extra defaults to 1. Any value other than 2 or 3, including a missing extra, falls
     * through to FragmentClassifyDetail with its own bundle extra.
     */
    private Fragment createFragment() {
        BaseFragment fragment = null;
        // Each type reads its own bundle key, and an absent bundle reaches newFragment as null.
        int type=getIntent().getIntExtra("classify_detail_type", 1);
        switch (type) {
            default:
                Bundle classifyBundle = getIntent().getBundleExtra("classify_detail_bundle");
                fragment = BaseFragment.newFragment(classifyBundle, FragmentClassifyDetail.class);
                break;
            case 2:
                Bundle rankingBundle = getIntent().getBundleExtra("ranking_detail_bundle");
                fragment = BaseFragment.newFragment(rankingBundle, FragmentRankingDetail.class);
                break;
            case 3:
                Bundle mineBundle = getIntent().getBundleExtra("mine_detail_bundle");
                fragment = BaseFragment.newFragment(mineBundle, FragmentMineDetail.class);
                break;

        }
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is added, so it comes before
        // super.onCreate, where the base classes build the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Fragment fragment = createFragment();
        // The fragment is placed only after super.onCreate, once the base content container and
        // the player bar exist.
        FragmentUtil.showFragment(getSupportFragmentManager(), getContentLayoutId(), fragment);
    }
    @Override
    protected void onDestroy() {
        // The base teardown runs first, and then the sort position preference is reset through
        // context, so the next detail screen starts from position 0.
        super.onDestroy();
        //清除标记
        PreferenceUtil.putInt(context,"classify_sort_pos",0);
    }
}
