/*
 * Shows a purchased-items list under a back-button title bar, above the media player controls
 * provided by the base activity. onCreate lets the base class build the layout and bind views. It
 * then sets the title and list type from the intent extras and adds a FragmentMyBought sized to
 * the usable screen width. The back bar closes the activity.
 */
package dalsanex.tingshu.hd.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.ui.fragment.BaseFragment;
import dalsanex.tingshu.hd.ui.fragment.FragmentMyBought;
import dalsanex.tingshu.hd.util.FragmentUtil;
import dalsanex.tingshu.hd.util.ScreenUtil;

import butterknife.Bind;
import butterknife.OnClick;

/**
 * tvTitle and ivBack are filled by the generated binder; they must be bound before initTitleBar
 * runs after super.onCreate.
 */
public class ResourceListAndMediaplayerActivity extends BaseMediaPlayerControlActivity {
    @Bind(R.id.title)
    TextView tvTitle;
    @Bind(R.id.back_view)
    ImageView ivBack;
    /**
     * Read from the "resource_list_type" extra and defaults to 0. No value currently changes which
     * fragment is shown.
     */
    private int resourceListType;
    private void showFragment(Bundle bd) {
        BaseFragment fragment;
        // Every type falls through to the default branch, so all types get FragmentMyBought.
        switch (resourceListType) {
            default:
                fragment = FragmentMyBought.newFragment(bd,FragmentMyBought.class);
                break;
        }
        FragmentUtil.addFragment(getSupportFragmentManager(), getContentLayoutId(), fragment);
    }

    @Override
    protected View createControlView() {
        // With a non-null root, View.inflate attaches the layout to contentLayout and returns
        // contentLayout, not the inflated child.
        return View.inflate(this, R.layout.resource_list_mediaplayer_control, contentLayout);
    }

    private void initTitleBar() {
        Bundle bd = getIntent().getExtras();
        // Without extras the type stays 0 and a fixed title is shown. With extras but no name key,
        // the title becomes an empty string.
        if (bd != null) {
            resourceListType = bd.getInt("resource_list_type", 0);
            String title_name = bd.getString("resource_list_name", "");
            tvTitle.setText(title_name);
        }else{
            tvTitle.setText("我的已购");
        }
        ivBack.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.title_bar_back_layout)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_bar_back_layout:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar();
        Bundle bd = new Bundle();
        // The fragment receives the screen width minus 36dp of margin. For example, 1920 px at
        // density 1.5 gives 1920 - 54 = 1866.
        bd.putInt("width",ScreenUtil.getScreenWidth(this)- ScreenUtil.dpToPx(this,36.0));
        showFragment(bd);
    }
}
