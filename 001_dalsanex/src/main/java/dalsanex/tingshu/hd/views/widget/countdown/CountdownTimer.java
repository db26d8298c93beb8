/*
 * Counts down over a set length on the looper of the thread that creates it. It calls onTick with
 * the milliseconds left, then calls onFinish once per run. start() fixes an end time on the
 * elapsedRealtime clock and posts one message. Each handled message recomputes the time left from
 * that end time and schedules the next one, so lateness in one message does not add up over the
 * run. cancel() removes the queued message and also sets a flag the handler checks.
 */
package dalsanex.tingshu.hd.views.widget.countdown;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountdownTimer {
    /**
     * 自定义倒计时类
     *
     * @param millisInFuture    从开始调用start()到倒计时完成并调用onFinish()方法的毫秒数.
     * @param countDownInterval 收到onTick(long)回调的时间间隔（以毫秒为单位）
     */
    private long mMillisInFuture;
    private long mCountdownInterval;
    /**
     * End time measured on SystemClock.elapsedRealtime, which changes to the wall clock do not
     * move.
     */
    private long mStopTimeInFuture;
    private static final int MSG = 1;
    /**
     * 用来标记此CountdownTimer是否已停止计时。
     */
    private boolean mCancelled = false;


    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.mMillisInFuture = millisInFuture;
        this.mCountdownInterval = countDownInterval;
    }

    /**
     * A new interval is used from the next time a message is scheduled.
     */
    public void setCountdownInterval(long countdownInterval) {
        mCountdownInterval = countdownInterval;
    }

    /**
     * Takes effect on the next start(); a countdown already running keeps its end time.
     */
    public void setMillisInFuture(long millisInFuture) {
        mMillisInFuture = millisInFuture;
    }

    /**
     * 停止倒计时。在取消计时器后，不管是否达到倒数结束时间，将不会调用onFinish()方法。
     */
    public final synchronized void cancel() {
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    /**
     * 启动倒计时。
     *
     * @return a reference to this Count
     */
    public final synchronized CountdownTimer start() {
        mCancelled = false;
        // A length of zero or less finishes at once, on the caller's thread, with no tick.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        // The first message is sent with no delay, so the first onTick comes straight away.
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    /**
     * 回调触发倒计时。时间间隔取决于在{@link #CountdownTimer(long, long)}中的countDownInterval参数。
     *
     * @param millisUntilFinished 距离完成还剩多少毫秒。
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * 当倒计时结束时调用
     */
    public abstract void onFinish();

    //控制精度处理器
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (this) {
                // Catches a message that was already on its way when cancel() ran.
                if (mCancelled) {
                    return;
                }
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // 考虑到onTick执行的时间，以确保没有时间间隔偏移
                    // 如果花费更长的时间，下一个onTick将发生得更早
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay;
                    // Example: with 400 ms left and an onTick that took 10 ms, the delay is 390
                    // ms, and the next message lands at the end time and finishes.
                    if (millisLeft < mCountdownInterval) {
                        // 如果用户没有要求在最后激活，否则就取消计时器
                        delay = millisLeft - lastTickDuration;
                        // 特殊触发型取决于当前和间隔
                        if (delay < 0) {
                            delay = 0;
                        }
                    } else {
                        // Example with a 1,000 ms interval: an onTick of 30 ms gives a delay of
                        // 970 ms. An onTick of 2,300 ms gives -1,300, which is raised in whole
                        // intervals to 700 ms, so the missed ticks are dropped rather than queued.
                        delay = mCountdownInterval - lastTickDuration;
                        // 特殊触发型取决于当前和间隔
                        while (delay < 0) {
                            delay += mCountdownInterval;
                        }
                    }
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
