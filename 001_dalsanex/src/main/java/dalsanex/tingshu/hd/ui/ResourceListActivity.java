package dalsanex.tingshu.hd.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.ui.fragment.BaseFragment;
import dalsanex.tingshu.hd.ui.fragment.FragmentBrandArea;
import dalsanex.tingshu.hd.util.FragmentUtil;
import dalsanex.tingshu.hd.util.ScreenUtil;

/**
 * Shows one resource list fragment under a title bar whose back area closes the activity.
 */
public class ResourceListActivity extends BaseActivity implements View.OnClickListener {

    private int resourceListType;
    private LinearLayout backLayout;
    private ImageView backView;
    private TextView titleView;

    private void initTitleBar() {
        titleView = (TextView) findViewById(R.id.title);
        backView = (ImageView) findViewById(R.id.back_view);
        backLayout = (LinearLayout) findViewById(R.id.title_bar_back_layout);
        backView.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
    }

    /**
     * Every resourceListType currently falls to the default branch, so all types get
     * FragmentBrandArea (the brand area list); a new type needs its own case here.
     */
    private void showFragment(Bundle bd) {
        BaseFragment fragment;
        switch (resourceListType) {
            default:
                fragment = FragmentBrandArea.newFragment(bd,FragmentBrandArea.class);
                break;
        }
        FragmentUtil.addFragment(getSupportFragmentManager(), getContentLayoutId(), fragment);
    }

    /**
     * Without extras the title is fixed and resourceListType stays 0, the same type a missing
     * "resource_list_type" key gives.
     */
    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        if(extras == null){
            titleView.setText("专区");
        }else{
            resourceListType = extras.getInt("resource_list_type",0);
            String title_name = extras.getString("resource_list_name","");
            titleView.setText(title_name);
        }
    }

    @Override
    protected int getContentLayoutId(){
        return R.id.frg_barand_area_container;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back_layout:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitleBar looks up its views, or the lookups
        // return null.
        setContentView(R.layout.act_resource_list_layout);
        com.yatoooon.screenadaptation.ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());

        initTitleBar();
        // Must run after initTitleBar, because it writes to titleView, which is null until
        // then.
        readExtras();

        Bundle bd = new Bundle();
        // The fragment gets the screen width minus 36dp in pixels; if dpToPx returns 72, a
        // 1920-pixel screen gives 1848.
        bd.putInt("width",ScreenUtil.getScreenWidth(this)- ScreenUtil.dpToPx(this,36.0));
        showFragment(bd);
    }
}
