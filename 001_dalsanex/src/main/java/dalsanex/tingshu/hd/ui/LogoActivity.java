/*
 * Splash screen that picks a logo by install channel and asks for storage and audio permissions.
 * Once all of them are granted, it starts recent-history sync and opens AppHomeActivity after two
 * seconds. onCreate styles the status bar, sets the logo and calls checkPermissions, which either
 * goes straight to startApp or requests the missing permissions. onRequestPermissionsResult calls
 * startApp only if every requested permission was granted. The shared handler holds the delayed
 * launch and is cleared in onDestroy.
 */
package dalsanex.tingshu.hd.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.common.AppSettings;
import dalsanex.tingshu.hd.common.CarVolumeListener;
import dalsanex.tingshu.hd.sync.server.RecentSyncHelper;
import dalsanex.tingshu.lib.aly.AnalyticsManager;
import dalsanex.tingshu.lib.constant.AppConstants;
import dalsanex.tingshu.lib.util.ChannelUtil;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LogoActivity extends Activity {
    /**
     * Checked on each start; every permission not yet granted is collected into
     * pendingPermissions.
     */
    String[] permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO};
    List<String> pendingPermissions = new ArrayList<>();
    private final Handler handler = new Handler();

    private void checkPermissions() {
        // Cleared first so a second call starts from an empty list and does not request the same
        // permission twice.
        pendingPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(permissions[i]);
                System.out.println("检查未授权权限：" + permissions[i]);

            }
        }
        if (pendingPermissions.isEmpty()) {//已经授权
            System.out.println("已经授权");
            startApp();
        } else {
            // Request code 8001 must match the check in onRequestPermissionsResult, or the answer
            // is ignored.
            ActivityCompat.requestPermissions(this, pendingPermissions.toArray(new String[pendingPermissions.size()]), 8001);
            System.out.println("发起授权");
        }
    }

    private void startApp() {

        System.out.println("完成授权正在初始化");
        // The volume listener is registered only for a user with a non-empty token.
        if (!TextUtils.isEmpty(AppSettings.getUserToken()))
            AnalyticsManager.register(new CarVolumeListener());
        String syncRecentReferId = AppSettings.getString("syncRecentReferId", "");
        // With no stored sync reference a full recent-history sync runs; otherwise sync continues
        // from that reference.
        if (TextUtils.isEmpty(syncRecentReferId)) {
            RecentSyncHelper.syncAll(true);
        } else {
            RecentSyncHelper.syncFrom(syncRecentReferId, false);
        }
        // Home opens 2000 ms later and the splash finishes. onDestroy removes this callback if the
        // activity is destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(LogoActivity.this, AppHomeActivity.class));
                finish();
            }
        }, 2000);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colouring happens only on API 23 and up; older devices keep the default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_1a1a1d));
        }

        setContentView(R.layout.act_logo);
        ButterKnife.bind(this);
        com.yatoooon.screenadaptation.ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        ImageView logoBg = (ImageView) findViewById(R.id.logo_bg);
        String channelKey = ChannelUtil.getChannel(this, AppConstants.CHANNEL_KEY);
        // The channel checks run in order, so a key containing several markers gets the first
        // match. The third branch shows an extra view instead of changing the image.
        if (channelKey.contains("_lib_")) {
            logoBg.setImageResource(R.drawable.pic_logo_tsg);
        } else if (channelKey.contains("_tv_")) {
            logoBg.setImageResource(R.drawable.pic_logo_tv);
        }else if (channelKey.contains("dangbei")){
            findViewById(R.id.logo_db).setVisibility(View.VISIBLE);
        }else {
            logoBg.setImageResource(R.drawable.pic_logo_cz);
        }

        checkPermissions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 8001) {
            boolean flag = true;
            // Any denied result clears flag. The rationale check only decides which log line is
            // printed.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                    //是否选择禁止后不再询问
                    boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    System.out.println("判断是否勾选禁止后不再询问 " + permissions[i] + " 是否禁止：" + shouldShowRequestPermissionRationale);
                    if (shouldShowRequestPermissionRationale) {
                        System.out.println("权限未申请 " + permissions[i]);
                    } else {
                        System.out.println("权限已拒绝 " + permissions[i]);
                    }
                }
            }
            // startApp runs only when every result was granted. A denial leaves the splash open
            // with no further request.
            if (flag) {
                startApp();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks stops the delayed home launch from running after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
