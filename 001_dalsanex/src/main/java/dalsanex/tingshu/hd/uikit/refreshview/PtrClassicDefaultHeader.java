/*
 * Pull-to-refresh header that plays a Lottie loader and shows how long ago the list was last
 * refreshed. Through the PtrUIHandler callbacks, prepare stores the current time under
 * lastUpdateKey in shared preferences and goes on to begin. Begin starts a one-second ticker that
 * rewrites the label, and complete stops both the ticker and the loader. The label appears only
 * while refreshing is true and a key is set. The stored time is read back from preferences while
 * the cached value is still -1.
 */
package dalsanex.tingshu.hd.uikit.refreshview;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import dalsanex.tingshu.hd.uikit.R;

import com.airbnb.lottie.LottieAnimationView;

import indicator.PtrIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;

import refresh.PtrUIHandler;

public class PtrClassicDefaultHeader extends FrameLayout implements PtrUIHandler {

    public LottieAnimationView loadingView; // 显示加载动画
    public RotateAnimation rotateUpAnim; // 向上旋转动画
    public RotateAnimation rotateDownAnim; // 向下旋转动画
    /**
     * Duration in ms for the two rotations; set from the ptr_rotate_ani_time attribute or
     * setRotateAniTime.
     */
    public int rotateAniTime = 150;
    public boolean refreshing;
    public TextView lastUpdateView;// 刷新时间控制view
    /**
     * -1 means unknown; getLastUpdateTime then tries preferences and hides the label if the value
     * is still -1.
     */
    public long lastUpdateMillis = -1; // 上次刷新时间
    public String lastUpdateKey;
    // 刷新实时时间更新
    public LastUpdateTicker ticker = new LastUpdateTicker();
    // 最后更新时间转换格式
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    public PtrClassicDefaultHeader(Context context) {
        super(context);
        initView(null);
    }

    public PtrClassicDefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public PtrClassicDefaultHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.PtrClassicHeader, 0, 0);
        if (arr != null) {
            // getInt falls back to the current rotateAniTime when the attribute is absent.
            rotateAniTime = arr.getInt(R.styleable.PtrClassicHeader_ptr_rotate_ani_time, rotateAniTime);
            arr.recycle();
        }
        // 初始化旋转动画
        initRotateAnimations();
        // 加载布局
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_refresh_cube_ptr_classic_default_header, this);
        // 设置显示时间控件
        lastUpdateView = view.findViewById(R.id.ptr_classic_header_rotate_view_header_last_update);
        loadingView = view.findViewById(R.id.lnv_refresh_header);
        loadingView.setImageAssetsFolder("loading/images");//设置动画图片路径
        // The loader is already playing at construction, before any refresh callback.
        playLoadingAnim();
    }

    public final void playLoadingAnim() {
        loadingView.playAnimation();
    }

    /**
     * Null or empty keys are ignored, so an earlier key stays. Without any key the label never
     * shows and the ticker does not start.
     */
    public void setLastUpdateTimeKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        this.lastUpdateKey = key;
    }

    /**
     * The class name becomes the key, so all instances of one class share a stored time; o must be
     * non-null.
     */
    public void setLastUpdateTimeRelateObject(Object o) {
        setLastUpdateTimeKey(o.getClass().getName());
    }

    public void setRotateAniTime(int time) {
        // Zero and the current value are ignored; any other value rebuilds both animations with
        // the new duration.
        if (time == rotateAniTime || time == 0) {
            return;
        }
        rotateAniTime = time;
        initRotateAnimations();
    }

    /**
     * 初始化旋转动画
     */
    public final void initRotateAnimations() {

        // Up turns from 0 to -180 degrees about the view centre and down turns back; setFillAfter
        // holds the end angle once each finishes.
        rotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim.setInterpolator(new LinearInterpolator());
        rotateUpAnim.setDuration(rotateAniTime);
        rotateUpAnim.setFillAfter(true);

        rotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setInterpolator(new LinearInterpolator());
        rotateDownAnim.setDuration(rotateAniTime);
        rotateDownAnim.setFillAfter(true);

    }

    /**
     * 更新最后刷新时间文本
     */
    public final void refreshLastUpdateText() {

        // Because onUIRefreshComplete clears refreshing before calling this, the label is always
        // hidden after a refresh completes.
        if (TextUtils.isEmpty(lastUpdateKey) || !refreshing) {
            lastUpdateView.setVisibility(View.GONE);
        } else {
            String time = getLastUpdateTime();
            if (TextUtils.isEmpty(time)) {
                lastUpdateView.setVisibility(View.GONE);
            } else {
                lastUpdateView.setVisibility(View.VISIBLE);
                lastUpdateView.setText(time);
            }
        }

    }

    public void setNeedWhite(boolean needWhite) {

    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Reset restarts the loader and sets refreshing, so the label shows the stored time if a
        // key is set. The ticker is not started here, so the text does not advance until a refresh
        // begins.
        playLoadingAnim();
        refreshing = true;
        refreshLastUpdateText();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // 缓存该view当前最后一次更新时间lastUpdateMillis对应控件的KEY
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(
                "cube_ptr_classic_last_update", Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(lastUpdateKey)) {
            // Stamping now before onUIRefreshBegin makes the first label pass see a gap under one
            // second, so the label hides. The ticker's next run, 1000 ms later, shows 1 second
            // ago.
            lastUpdateMillis = new Date().getTime();
            sharedPreferences.edit().putLong(lastUpdateKey, lastUpdateMillis).apply();
        }
        onUIRefreshBegin(frame);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        refreshing = true;
        refreshLastUpdateText();
        ticker.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Cancelling here pairs with playLoadingAnim in onUIReset, which starts the loader again
        // for the next pull.
        loadingView.cancelAnimation();
        refreshing = false;
        refreshLastUpdateText();
        ticker.stop();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                   PtrIndicator ptrIndicator) {
        // Acts only on crossings of the refresh offset while touched in the prepare state.
        // Example: with offset 100, last 90 and current 105 is an upward crossing, which calls
        // onPullOverThreshold. Last 110 and current 100 is a downward crossing, which may stop the
        // loader.
        final int offsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPos();
        final int lastPos = ptrIndicator.getLastPos();
        if (lastPos < offsetToRefresh && currentPos >= offsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                onPullOverThreshold(frame);
            }
        } else if (lastPos > offsetToRefresh && currentPos <= offsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                stopLoadingIfIdle(frame);
            }
        }
    }

    public final void onPullOverThreshold(PtrFrameLayout frame) {
    }

    public final void stopLoadingIfIdle(PtrFrameLayout frame) {
        // The loader is cancelled only when frame.isPullToRefresh() is false; otherwise it keeps
        // playing.
        if (!frame.isPullToRefresh()) {
            loadingView.cancelAnimation();
        }
    }

    /**
     * 实时刷新提示文本
     */
    public class LastUpdateTicker implements Runnable {
        /**
         * Read on each tick. stop clears it and removes the pending post, so a run already under
         * way does not repost.
         */
        public boolean running = false;

        public final void start() {
            if (TextUtils.isEmpty(lastUpdateKey)) return;
            running = true;
            // Called directly so the label updates at once, before the first delayed post.
            run();
        }

        public final void stop() {
            running = false;
            PtrClassicDefaultHeader.this.removeCallbacks(this);
        }

        @Override
        public void run() {
            // 更新时间文本
            refreshLastUpdateText();
            if (running) {
                // Reposts every 1000 ms while running, so the seconds, minutes or hours count
                // keeps advancing.
                PtrClassicDefaultHeader.this.postDelayed(this, 1000);
            }
        }
    }

    /**
     * 获取显示字符串
     */
    private String getLastUpdateTime() {
        // Preferences are read only while the cached value is -1, so a key set after a time was
        // cached does not reload it.
        if (lastUpdateMillis == -1 && !TextUtils.isEmpty(lastUpdateKey)) {
            SharedPreferences preferences = getContext().getSharedPreferences(
                    "cube_ptr_classic_last_update", Context.MODE_PRIVATE);
            lastUpdateMillis = preferences.getLong(lastUpdateKey, -1);
        }
        if (lastUpdateMillis == -1)
            return null;
        // 获取刷新时间与当前时间时间差
        long diffTime = new Date().getTime() - lastUpdateMillis;
        int seconds = (int) (diffTime / 1000);
        // A negative gap, or one under 1000 ms, yields null and hides the label.
        if (diffTime < 0) {
            return null;
        }
        if (seconds <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getContext().getString(R.string.cube_ptr_last_update));
        // All thresholds are strict. 59 s shows seconds. 3600 s shows 60 minutes. 3725 s gives 62
        // minutes, which shows 1 hour. 86400 s still shows 24 hours. From 90000 s, 25 hours, the
        // formatted date is shown.
        if (seconds < 60) {// 小于1分钟
            sb.append(seconds + getContext().getString(R.string.cube_ptr_seconds_ago));
        } else {
            int minutes = seconds / 60;
            if (minutes > 60) {// 超过1小时
                int hours = minutes / 60;
                if (hours > 24) {
                    Date date = new Date(lastUpdateMillis);
                    sb.append(dateFormat.format(date));
                } else {
                    sb.append(hours + getContext().getString(R.string.cube_ptr_hours_ago));
                }
            } else {
                sb.append(minutes + getContext().getString(R.string.cube_ptr_minutes_ago));
            }
        }
        return sb.toString();
    }

    @Override
    public void onUIStatusChange(int currentStatus) {

    }

}
