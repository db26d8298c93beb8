/*
 * Base for the app's activities. It sets up Fresco and skinning, registers the activity on
 * ActivityStack, reads the distribution channel, applies the base layout with a content hook for
 * subclasses, and watches car UX restrictions. Lifecycle methods keep paired work together: the
 * Umeng session and restriction listening start in onResume and stop in onPause, and skin handling
 * follows onResume, onStop and onDestroy. Restriction changes go through onUxRestrictionChanged,
 * which by default posts a UxRestrictionEvent on EventBus and which subclasses may override.
 */
package dalsanex.tingshu.hd.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.car.util.CarUxRestrictionsHelper;
import androidx.car.uxrestrictions.CarUxRestrictions;
import androidx.car.uxrestrictions.OnUxRestrictionsChangedListener;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.baselib.ActivityStack;
import dalsanex.tingshu.hd.event.UxRestrictionEvent;
import dalsanex.tingshu.hd.util.KeyEventUtil;
import dalsanex.tingshu.lib.config.LibConstants;
import dalsanex.tingshu.lib.util.ChannelUtil;
import dalsanex.tingshu.lib.util.StringUtil;

import cn.seldato.skin.manager.base.SkinDelegate;
import cn.seldato.skin.manager.listener.Skinnable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity implements Skinnable {

    FrameLayout contentLayout;
    String channel;
    Context context;
    SkinDelegate skinManager;
    CarUxRestrictionsHelper uxRestrictionsHelper;

    private boolean keyHandlingEnabled = true;

    private void initContentLayout() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // fl_content_layout comes from activity_base, so this must run after setContentView;
        // subclasses receive it in onInflateContent.
        contentLayout = findViewById(R.id.fl_content_layout);
        onInflateContent(inflater, contentLayout);
    }

    private void initUxRestrictions() {
        // Any Throwable is caught, so where the car library or service is missing the helper stays
        // null and the null checks in onPause and onResume skip it.
        try {
            uxRestrictionsHelper = new CarUxRestrictionsHelper(this,
                    new OnUxRestrictionsChangedListener() {
                        /** Responds to change in car UX restrictions */
                        @Override
                        public void onUxRestrictionsChanged(CarUxRestrictions restrictions) {

                            restrictions.isDistractionOptimizationRequired();
                            int restrictionInfo = restrictions.getActiveRestrictions();
                            // Only bits 4 and 16 of the active restrictions count. Example: 20
                            // sets both and reports restricted, 4 alone also reports restricted,
                            // and 1 reports not restricted.
                            boolean filtersRestricted = (4 == (restrictionInfo & 4));
                            boolean inputRestricted = (16 == (restrictionInfo & 16));

                            onUxRestrictionChanged(filtersRestricted || inputRestricted);

                        }
                    }
            );
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Empty hook; subclasses add their views to the container passed here.
     */
    protected void onInflateContent(LayoutInflater inflater, ViewGroup contentLayout) {
    }

    public void onUxRestrictionChanged(boolean restricted) {
        EventBus.getDefault().post(new UxRestrictionEvent(restricted));
    }

    @Override
    public void applySkin() {
        skinManager.applySkin();
    }

    @Override
    public boolean isSkinEnabled() {
        return skinManager.isSkinEnabled();
    }

    /**
     * Id of the view that subclasses use as a fragment container.
     */
    protected int getContentLayoutId() {
        return R.id.mc_content_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created and attached before super.onCreate, so it already exists for the lifecycle
        // callbacks and interface methods that use it.
        // The older screens show images in Fresco views, which need Fresco set up once per process.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(getApplicationContext());
        }
        skinManager = new SkinDelegate();
        skinManager.onCreate(this);
        super.onCreate(savedInstanceState);
        // Set after super.onCreate and used by subclasses as this activity's context.
        context = this;
        ActivityStack.INSTANCE.push(this);
        channel = ChannelUtil.getChannel(this, LibConstants.CHANNEL_KEY);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_1a1a1d));
        }

        // The base layout must be set before initContentLayout looks up its container.
        setContentView(R.layout.activity_base);
        initContentLayout();
        initUxRestrictions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry pushed in onCreate.
        ActivityStack.INSTANCE.remove(this);
        skinManager.onDestroy(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyHandlingEnabled) {
            // When KeyEventUtil handles the key, it is consumed and the default handling does not
            // run.
            if (KeyEventUtil.handleKeyDown(this, keyCode)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (uxRestrictionsHelper != null) {
            uxRestrictionsHelper.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        skinManager.onResume(this);
        MobclickAgent.onResume(this);

        // Channels containing "_lib_" get a broadcast asking to hide the system bar on every
        // resume.
        if (StringUtil.isNotEmpty(channel) && channel.contains("_lib_"))
        {
            Intent intent = new Intent("com.android.systembar.hide");
            sendBroadcast(intent);
        }
        if (uxRestrictionsHelper != null) {
            // Listening runs only between onResume and onPause, so restriction changes while
            // paused are not reported.
            uxRestrictionsHelper.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        skinManager.onStop();
    }

}
