/*
 * Hosts a FragmentRecommendHome in container_layout, created by reflection through createFragment.
 */
package dalsanex.tingshu.hd.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.ui.fragment.BaseFragment;
import dalsanex.tingshu.hd.ui.fragment.FragmentRecommendHome;

public class RecommendHomeActivity extends AppCompatActivity {

    /**
     * Calls the class's no-argument constructor. Any failure, such as a missing or inaccessible
     * constructor, is rethrown as a RuntimeException that wraps the cause.
     */
    public static BaseFragment createFragment(Class<? extends BaseFragment> tClass) {
        try {
            return tClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home_recommend);

        BaseFragment fragment = createFragment(FragmentRecommendHome.class);
        // replace puts the new fragment in container_layout in place of any fragment already
        // there.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, fragment).commit();
    }
}
