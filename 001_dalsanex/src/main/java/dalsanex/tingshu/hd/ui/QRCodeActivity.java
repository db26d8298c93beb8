/*
 * Shows a QR code page inside a QRCodeFragment, under a title bar whose back area closes the
 * screen. The bundle_key extra supplies both the title type and the fragment's arguments. UX
 * restriction changes show or hide the fragment's driving alert.
 */
package dalsanex.tingshu.hd.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.ui.fragment.QRCodeFragment;
import dalsanex.tingshu.hd.util.FragmentUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

public class QRCodeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back_view)
    ImageView iv_back;
    @Bind(R.id.title)
    TextView tvTitle;
    @Bind(R.id.title_bar_back_layout)
    LinearLayout tvTitleLayout;

    private void initTitleBar() {
        // Type defaults to 3 when there is no bundle or no type_key. Only type 1 gets the login
        // title; every other type leaves the title empty.
        int type = 3;
        if (getIntent() != null && getIntent().getBundleExtra("bundle_key") != null) {
            type = getIntent().getBundleExtra("bundle_key").getInt("type_key", 3);
        }
       tvTitleLayout.setOnClickListener(this);
        String title = "";
        if (type == 1) {
            title = getResources().getString(R.string.qrcode_login_page_title);
        }
        tvTitle.setText(title);
    }

    @Override
    public void onUxRestrictionChanged(boolean restricted) {
        // The fragment is null until onCreate creates it, so a restriction change that arrives
        // earlier is ignored.
        if (qrCodeFragment != null) {
            qrCodeFragment.setDrivingAlertVisible(restricted);
        }
    }

    QRCodeFragment qrCodeFragment;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back_layout:
                QRCodeActivity.this.finish();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_layout);
        ButterKnife.bind(this);
        com.yatoooon.screenadaptation.ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        // initTitleBar uses the fields filled by ButterKnife.bind, so it must run after that call.
        initTitleBar();
        // The same bundle_key bundle becomes the fragment's arguments; getBundleExtra returns null
        // when the extra is absent.
        qrCodeFragment = QRCodeFragment.newFragment(this.getIntent().getBundleExtra("bundle_key"), QRCodeFragment.class);
        FragmentUtil.addFragment(getSupportFragmentManager(), R.id.qrcode_content_layout, qrCodeFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
