/*
 * Main screen of the player app. On a fresh start it records the navigation bar height, starts a
 * sync at most once per 24 hours, shows FragmentHome, runs analytics and common startup setup, and
 * prepares car-speed volume control. Back presses open an ExitDialog whose choice sets the static
 * exitApp flag before finish(); onDestroy reads that flag to decide whether to release the player
 * and end the process. Token problems arrive as TokenExpiredEvent and are shown as dialogs on the
 * top activity.
 */
package dalsanex.tingshu.hd.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import dalsanex.tingshu.hd.ActivityTracker;
import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.common.AppSettings;
import dalsanex.tingshu.hd.common.CarVolumeController;
import dalsanex.tingshu.hd.common.CarVolumeListener;
import dalsanex.tingshu.hd.event.TokenExpiredEvent;
import dalsanex.tingshu.hd.listener.DialogClickListener;
import dalsanex.tingshu.hd.sync.server.SyncManager;
import dalsanex.tingshu.hd.ui.dialog.CommChooseDialog;
import dalsanex.tingshu.hd.ui.dialog.ExitDialog;
import dalsanex.tingshu.hd.ui.fragment.FragmentHome;
import dalsanex.tingshu.hd.util.AppCommonInitializer;
import dalsanex.tingshu.hd.util.AppStartupTasks;
import dalsanex.tingshu.hd.util.FragmentUtil;
import dalsanex.tingshu.hd.util.PreferenceUtil;
import dalsanex.tingshu.hd.util.ScreenUtil;
import dalsanex.tingshu.lib.aly.AnalyticsManager;
import dalsanex.tingshu.lib.car.CarInfoProvider;
import dalsanex.tingshu.lib.util.StringUtil;
import dalsanex.tingshu.mediaplayer.PlayerManager;

import shield.runtime.loader.ShieldLoader;

/**
 * 应用的主Activity
 */
public class AppHomeActivity extends BaseMediaPlayerControlActivity {
    /**
     * Static, so its value outlives the activity instance; set by the exit dialog and read in
     * onDestroy.
     */
    public static boolean exitApp = false;

    CarVolumeController carVolumeController;
    RelativeLayout activityContainer;
    private boolean uxRestricted;

    /**
     * Measures 24 hours since first_in_app_time rather than calendar days. Example: a stored 0 on
     * a first launch gives a difference far above 86,400,000 ms, so the time is stored,
     * first_in_app becomes true and startSync(true, true) runs. A relaunch an hour later only sets
     * first_in_app to false.
     */
    private void syncOncePerDay() {
        long time = System.currentTimeMillis();
        long lastInAppTime = PreferenceUtil.getLong(this, "first_in_app_time", 0l);

        if (time - lastInAppTime >= 24 * 60 * 60 * 1000)
        {
            PreferenceUtil.putLong(this, "first_in_app_time", time);
            PreferenceUtil.putBoolean(this, "first_in_app", true);
            SyncManager.getInstance().startSync(true, true);
        }else {
            PreferenceUtil.putBoolean(this, "first_in_app", false);
        }
    }

    /**
     * Overrides the base version without calling super, so this screen posts no
     * UxRestrictionEvent; the flag is only handed to the ExitDialog.
     */
    @Override
    public void onUxRestrictionChanged(boolean restricted) {
        this.uxRestricted = restricted;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        boolean isAutoPlay = PreferenceUtil.getBoolean(this, "pref_auto_start_last_play", true);
        // The preference defaults to true when it was never saved.
        playerPresenter.setAutoPlay(isAutoPlay);
    }

    public void saveNavigationBarHeight() {
        activityContainer = (RelativeLayout) findViewById(R.id.activity_container);

        // Posted so it runs after layout, when the container has a real height. Example: a 1080 px
        // screen, a 1000 px container and a 40 px status bar give 40 px, which is stored in dp
        // under navigation_bar_height.
        activityContainer.post(new Runnable() {
            @Override
            public void run() {

                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = 0;
                if (resourceId > 0) {
                    statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                }

                int navigationHeight = ScreenUtil.getScreenHeight(AppHomeActivity.this) - activityContainer.getHeight() - statusBarHeight;

                PreferenceUtil.putInt(AppHomeActivity.this, "navigation_bar_height", ScreenUtil.pxToDp(AppHomeActivity.this, navigationHeight));
            }
        });
    }

    @Override
    public void onBackPressed() {
        new ExitDialog(this, uxRestricted).setListener(new ExitDialog.ExitDialogListener()
        {
            @Override
            public void onConfirm(Dialog dialog, View view) {
                // Set before finish() so that onDestroy sees it and ends the process.
                exitApp = true;
                dialog.dismiss();
                finish();
            }

            @Override
            public void onCancel(Dialog dialog, View view) {
                dialog.dismiss();
            }

            @Override
            public void onBackListen(Dialog dialog, View view) {
                // Leaves exitApp false, so onDestroy closes the screen without releasing the
                // player or exiting.
                exitApp = false;
                finish();
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ShieldLoader.init(this);
        super.onCreate(savedInstanceState);
        // On recreation after a configuration change or process restore, the rest is skipped: the
        // fragment manager restores FragmentHome itself, and the sync and startup setup are not
        // repeated.
        if (savedInstanceState != null) return;
        saveNavigationBarHeight();
        syncOncePerDay();

        FragmentHome fragment = FragmentHome.newInstance();
        FragmentUtil.showFragment(getSupportFragmentManager(), getContentLayoutId(), fragment);

        // Analytics is set up only when it has no instance or no listener yet and an app key is
        // configured.
        if ((AnalyticsManager.instance == null || AnalyticsManager.instance.getListener() == null) && !TextUtils.isEmpty(AppSettings.getAppKey()))
        {
            AnalyticsManager.init(new CarVolumeListener());
        }

        // 初始化公共信息
        AppCommonInitializer.getInstance(this).init(false);
        new AppStartupTasks().start();

        String carNumber = PreferenceUtil.getString(this, "car_type_number", "");
        // An empty or "-1" stored car number means the car type is unknown, so it is requested. A
        // "-1" answer is not stored, so the request repeats on the next fresh start.
        if (StringUtil.isEmpty(carNumber) || "-1".equals(carNumber)) {
            carVolumeController = new CarVolumeController(this);
            carVolumeController.requestCarType(new CarInfoProvider.OnCarTypeListener() {
                @Override
                public void onResult(String data) {
                    if (!"-1".equals(data)) {
                        PreferenceUtil.putString(AppHomeActivity.this, "car_type_number", data);
                    }

                }
            });
        }

        boolean autoSetVolume = PreferenceUtil.getBoolean(this, "pref_car_speed_set_volume", false);
        // Uses carNumber as read before the asynchronous request, so a type learned during this
        // start only enables automatic volume on a later start.
        if (autoSetVolume && StringUtil.isNotEmpty(carNumber) && !"-1".equals(carNumber)) {
            if (carVolumeController == null) {
                carVolumeController = new CarVolumeController(this);
            }
            carVolumeController.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (carVolumeController != null) {
            carVolumeController.stop();
        }

        if (exitApp) {
            PlayerManager.getInstance().release(this);
            // Ends the whole process after the player is released, not just this activity.
            System.exit(0);
        }
    }

    public void onEventMainThread(TokenExpiredEvent event) {
        final Context context = ActivityTracker.getInstance().getTopContext();
        // Only codes 482 and 481 show a dialog; any other code is ignored. The dialog uses the top
        // activity's context, so the handler returns when there is none.
        if (event.getCode() == 482) {

            if (ActivityTracker.getInstance().getTopContext() == null) {
                return;
            }

            new CommChooseDialog.Builder(context)
                    .setTitle(getString(R.string.account_dialog_title_token_expired))
                    .setMessage(getString(R.string.account_dialog_message_token_expired))
                    .setCancelButton(getString(R.string.account_dialog_button_token_expired_browser), new DialogClickListener()
                    {
                        @Override
                        public void onClick(Dialog dialog, boolean checked) {
                            dialog.dismiss();
                        }
                    })
                    .setConfirmButton(getString(R.string.account_dialog_button_token_expired_login), new DialogClickListener()
                    {
                        @Override
                        public void onClick(Dialog dialog, boolean checked) {
                            // Opens QRCodeActivity with type_key 1 wrapped in a bundle under
                            // bundle_key.
                            Intent intent = new Intent(context, QRCodeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("type_key", 1);
                            intent.putExtra("bundle_key", bundle);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    })
                    .create().show();


        } else if (event.getCode() == 481)// 在其他地方登录
        {
            if (ActivityTracker.getInstance().getTopContext() == null) {
                return;
            }

            new CommChooseDialog.Builder(context)
                    .setTitle(getString(R.string.account_dialog_title_token_expired))
                    .setMessage(getString(R.string.toast_user_account_login_other_place))
                    .setConfirmVisible(false)
                    .setCancelButton(getString(R.string.cancel), new DialogClickListener()
                    {
                        @Override
                        public void onClick(Dialog dialog, boolean checked) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isCarSpeedSetVolumeOpen = PreferenceUtil.getBoolean(this, "pref_car_speed_set_volume", false);
        // Only stops the controller when the setting is off. Turning it on again does not restart
        // it here; only onCreate calls start().
        if (!isCarSpeedSetVolumeOpen) {
            if (carVolumeController != null) {
                carVolumeController.stop();
            }
        }
    }
}
