/*
 * Turns list focus, key and touch callbacks into highlight moves and click or long-click events
 * for subclasses. Focus and selection move the inherited EffectView onto the item's background
 * view and remember it in focusedView for later unfocus. Touch handling posts a long-press task to
 * a Handler at finger down and, on a short stationary release, posts a delayed click to the same
 * Handler so the highlight animation can finish first. Subclasses override onBridgeClick,
 * onBridgeLongClick, onFocusView and onFocusSkipped.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import dalsanex.tingshu.hd.listener.BridgeEventListener;
import dalsanex.tingshu.hd.util.PreferenceUtil;
import dalsanex.tingshu.lib.log.LogUtil;

import java.util.Calendar;

public abstract class BaseBridgeEventFragment extends BaseBridgeFragment implements BridgeEventListener {

    private String logTag = BaseBridgeEventFragment.class.getName();

    private final int flagZero = 0;
    private final int flagOne = 1;
    private final int defaultClickDelayMillis = 350;
    private final long clickTimeoutMillis = 500;

    /**
     * Cleared by setUserVisibleHint; while false, the next focus gain consults the stored
     * "pager_onfocus_true" flag before moving the highlight.
     */
    protected boolean hasFocused = true;
    private float downRawX;
    private float downRawY;
    private float lastRawX;
    private float lastRawY;
    private float upRawX;
    private long downTime;

    private LongPressTask longPressTask;

    public BaseBridgeEventFragment() {

    }

    /*
     * UP 事件判断 手指是否触电滑动
     */
    private boolean isMovedBeyondSlop() {
        // True when the last recorded point is more than 10 raw pixels from the down point on
        // either axis; e.g. down at (100,100) and up at (108,115) counts as moved because the y
        // distance is 15.
        return !(Math.abs(downRawX - lastRawX) <= 10) || !(Math.abs(downRawY - lastRawY) <= 10);
    }
    /**
     * Message what 0 carries the view in obj and the position in arg1, as built by
     * postClickDelayed; LongPressTask runnables run on this same Handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                dispatchClick((View) msg.obj, msg.arg1);
            }
        }
    };

    public void dispatchClick(View view, int position) {
        if (view == null) {
            return;
        }
        onBridgeClick(view, position);
    }

    @Override
    public boolean onBridgeLongClick(View view, int position) {
        LogUtil.log(Log.INFO, logTag, "bridge_onLongClickEvent");
        return true;
    }

    @Override
    public void onItemClick(View view) {
        if (!canShowEffect()) return;
        effectView.getEffectBridge().setVisibleWidget(false);
    }

    @Override
    public void onBridgeClick(View view, int position) {
        LogUtil.log(Log.INFO, logTag, "bridge_onClickEvent");
    }


    protected void onFocusView(View focusedChild) {

    }


    @Override
    public void onFocusChange(View view, int position, boolean hasFocus) {
        if (!canShowEffect()) return;
        if (hasFocus) {
            // First focus gain after a visibility change: while the stored flag is true it is
            // written false and focus proceeds; once it reads false, onFocusSkipped runs and the
            // highlight stays put. hasFocused becomes true either way, so only that first gain is
            // checked.
            if (!hasFocused) {
                hasFocused = true;
                if (PreferenceUtil.getBoolean(getContext(), "pager_onfocus_true", true)) {
                    PreferenceUtil.putBoolean(getContext(), "pager_onfocus_true", false);
                } else {
                    onFocusSkipped();
                    return;
                }
            }

            onFocusView(view);

            System.out.println("onFocusEvent : " + hasFocus);
            effectView.getEffectBridge().setVisibleWidget(true);
            // findBackgroundView prefers the child with id android.R.id.background; the same view
            // is kept in focusedView for setUnFocusView on focus loss.
            effectView.setFocusView(findBackgroundView(view), focusScale);
            focusedView = findBackgroundView(view);
        } else {
            effectView.getEffectBridge().setVisibleWidget(false);
            effectView.setUnFocusView(focusedView);
        }
    }

    @Override
    public void onScrollEvent(View view, int position) {
        if (!canShowEffect()) return;
        effectView.setScrollView(findBackgroundView(view), focusScale);
    }

    @Override
    public void onItemSelected(View oldViewFocused, View newFocused, int newFocusedAdapterPosition) {
        if (!canShowEffect()) return;
        effectView.getEffectBridge().setVisibleWidget(true);
        effectView.setFocusView(findBackgroundView(newFocused), focusScale);
        focusedView = findBackgroundView(newFocused);
    }

    @Override
    public boolean onKeyEvent(View view, int position, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Center or Enter key down clicks at once, with no animation delay; returning false
            // leaves the key unconsumed.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                onBridgeClick(view, position);
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(View view, int position, MotionEvent motionEvent) {
        long clickDelayMillis = 0;
        // Updated for every action, so on ACTION_UP these hold the release point that
        // isMovedBeyondSlop compares with the down point.
        lastRawX = motionEvent.getRawX();
        lastRawY = motionEvent.getRawY();


        System.out.println("d=0,up=1,mo=2,c=3,os=4,pd=5,pu=6,hm=7,sc=8事件" + motionEvent.getAction());
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = motionEvent.getRawX();
                downRawY = motionEvent.getRawY();
                downTime = Calendar.getInstance().getTimeInMillis();

                // 消息队列发送一个长延时Post，长按事件Runnable
                longPressTask = new LongPressTask(view, position);
                // Runs onBridgeLongClick unless the finger is lifted or the gesture cancelled
                // within 500 ms.
                handler.postDelayed(longPressTask, clickTimeoutMillis);
                break;
            case MotionEvent.ACTION_UP:
                upRawX = motionEvent.getRawX();
                handler.removeCallbacks(longPressTask);
                //手指滑动、按下时间到一定判断为滑动事件
                if (!isMovedBeyondSlop() && Calendar.getInstance().getTimeInMillis() - downTime <= clickTimeoutMillis) {
                    //单击事件 触发移动动画效果，延时执行click事件

                    if (effectView != null) {
                        long tranDurAnimTime = effectView.getEffectBridge().getTranDurAnimTime();
                        // Click delay follows the highlight's translation animation time, falling
                        // back to 350 ms when that is 0; without an EffectView the delay stays 0.
                        if (tranDurAnimTime == 0) {
                            clickDelayMillis = (long) defaultClickDelayMillis;
                        } else {
                            clickDelayMillis = tranDurAnimTime;
                        }
                    }


                    postClickDelayed(view, position, clickDelayMillis);

                    System.out.println("单击事件处理");
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressTask);
                System.out.println("move 取消注册的长按事件");
                break;

        }

        // Touch events are never consumed here.
        return false;
    }

    public void postClickDelayed(View view, int position, long delayMillis) {
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.arg1 = position;
        msg.obj = view;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Holds the view and position from the down event, so the long click reports the item
     * originally pressed.
     */
    public class LongPressTask implements Runnable {
        private View view;
        private int position;

        public LongPressTask(View view, int position) {
            this.view = view;
            this.position = position;
        }

        @Override
        public void run() {
            System.out.println("长按事件");
            onBridgeLongClick(view, position);
        }

    }


    protected void onFocusSkipped() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reset before the superclass call so the next focus gain after any visibility change goes
        // through the stored-flag check.
        hasFocused = false;
        super.setUserVisibleHint(isVisibleToUser);
    }

}
