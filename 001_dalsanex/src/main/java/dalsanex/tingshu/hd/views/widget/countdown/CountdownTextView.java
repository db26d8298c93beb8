/*
 * Shows a countdown that, while it runs, displays the whole seconds left in grey and ignores
 * clicks. When it ends, it shows the retry text in orange and becomes clickable again. startTimer
 * first works out how much of a 60 s window is left for the chosen type, using the start stamp
 * kept in CountdownStaticVariable. Because of that, another view of the same type resumes the same
 * countdown instead of restarting it. A CountdownTimer subclass built in init drives the ticks and
 * the finish. An optional StyleChangeListener is told about each change of style.
 */
package dalsanex.tingshu.hd.views.widget.countdown;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class CountdownTextView extends AppCompatTextView {
    public static final long DEFAULT_INTERVAL = 1000L;
    /**
     * 60 intervals of one second, which is 60,000 ms: the full length of a run and the upper bound
     * checked by isOutCountdownTimer.
     */
    public static final long DEFAULT_MILLIS = 60 * DEFAULT_INTERVAL;
    private CountdownTimer mCountDownTimer;
    /**
     * Length of the next run. Field initializers run before init(), so the timer is first built
     * with 60,000 ms; resetCountdownTimer rewrites this value later.
     */
    private long millisInFuture = DEFAULT_MILLIS;
    /**
     * Chooses which shared start stamp is used. COUNTDOWN_DEFAULT matches no case in
     * resetCountdownTimer, so no stamp is read or written for it.
     */
    private @CountdownType.Type int countDownType = CountdownType.COUNTDOWN_DEFAULT;
    private StyleChangeListener styleChangeListener;

    /**
     * isSetToTick is called on every tick, about once per second. isSetToRetry is called on each
     * switch to the retry style, including one caused by retryTimer.
     */
    public interface StyleChangeListener {
        void isSetToTick();

        void isSetToRetry();
    }

    public CountdownTextView(Context context) {
        this(context, null);
    }

    public CountdownTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The anonymous timer sends ticks and the finish back to this view through the static
        // apply methods.
        mCountDownTimer = new CountdownTimer(millisInFuture, DEFAULT_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                applyTickStyle(CountdownTextView.this, millisUntilFinished);
            }

            @Override
            public void onFinish() {
                applyRetryStyle(CountdownTextView.this);
            }
        };
    }

    /**
     * 设置倒计时类型
     *
     * @param type
     */
    public void setCountDownType(@CountdownType.Type int type) {
        countDownType = type;
    }

    public void setOnStyleListener(StyleChangeListener listener) {
        styleChangeListener = listener;
    }

    /**
     * 倒计时和重新获取状态切换
     *
     * @param textView
     */
    public static void applyRetryStyle(CountdownTextView textView) {
        textView.setToRetryStyle();
    }

    public static void applyTickStyle(CountdownTextView textView, long millisUntilFinished) {
        textView.setToTickStyle(millisUntilFinished);
    }

    private void setToRetryStyle() {
        setText("重新获取");
        setTextColor(Color.parseColor("#fe6c35"));
        setClickable(true);
        // Sets the timer length back to the current millisInFuture, so a later plain start() on
        // the timer reuses it.
        mCountDownTimer.setMillisInFuture(millisInFuture);
        if (styleChangeListener != null) {
            styleChangeListener.isSetToRetry();
        }
    }

    private void setToTickStyle(long millisUntilFinished) {
        // Whole seconds left, rounded down: 59,400 ms shows "59s".
        setText(millisUntilFinished / DEFAULT_INTERVAL + "s");
        setTextColor(Color.parseColor("#a8a8a8"));
        setClickable(false);
        if (styleChangeListener != null) {
            styleChangeListener.isSetToTick();
        }
    }

    /**
     * Computes what is left of the 60 s window for the type. Example: a stamp set at T and a call
     * at T+20,000 gives 60,000 - 20,000 = 40,000. That is in range, so the run resumes at 40 s and
     * the stamp stays. A stamp of 0, or one older than 60 s, gives 0 or less, so the stamp becomes
     * now and the run lasts 60 s.
     */
    private void resetCountdownTimer() {
        long currentTimeMillis = System.currentTimeMillis();
        switch (countDownType) {
            case CountdownType.COUNTDOWN_HANDSEL_PAYMENT:
                millisInFuture = DEFAULT_MILLIS - (currentTimeMillis - CountdownStaticVariable.getInstance().handselPaymentCountdown);
                if (isOutCountdownTimer(millisInFuture)) {
                    // Only a run that starts fresh writes a stamp, so resuming keeps the first
                    // start time.
                    CountdownStaticVariable.getInstance().handselPaymentCountdown = currentTimeMillis;
                }
                break;
            case CountdownType.COUNTDOWN_DELETE_LOGIN:
                millisInFuture = DEFAULT_MILLIS - (currentTimeMillis - CountdownStaticVariable.getInstance().deleteLoginCountdown);
                if (isOutCountdownTimer(millisInFuture)) {
                    CountdownStaticVariable.getInstance().deleteLoginCountdown = currentTimeMillis;
                }
                break;
            case CountdownType.COUNTDOWN_ACCOUNT_SECURITY:
                millisInFuture = DEFAULT_MILLIS - (currentTimeMillis - CountdownStaticVariable.getInstance().accountSecurityCountdown);
                if (isOutCountdownTimer(millisInFuture)) {
                    CountdownStaticVariable.getInstance().accountSecurityCountdown = currentTimeMillis;
                }
                break;
            case CountdownType.COUNTDOWN_BIND_PHONE:
                millisInFuture = DEFAULT_MILLIS - (currentTimeMillis - CountdownStaticVariable.getInstance().bindPhoneCountdown);
                if (isOutCountdownTimer(millisInFuture)) {
                    CountdownStaticVariable.getInstance().bindPhoneCountdown = currentTimeMillis;
                }
                break;
            case CountdownType.COUNTDOWN_MODIFY_PWD:
                millisInFuture = DEFAULT_MILLIS - (currentTimeMillis - CountdownStaticVariable.getInstance().modifyPwdCountdown);
                if (isOutCountdownTimer(millisInFuture)) {
                    CountdownStaticVariable.getInstance().modifyPwdCountdown = currentTimeMillis;
                }
                break;
            case CountdownType.COUNTDOWN_LOGIN:
                millisInFuture = DEFAULT_MILLIS - (currentTimeMillis - CountdownStaticVariable.getInstance().codeLoginCountdown);
                if (isOutCountdownTimer(millisInFuture)) {
                    CountdownStaticVariable.getInstance().codeLoginCountdown = currentTimeMillis;
                }
                break;
            default:
                break;
        }
        // Fallback shared by every type, including the default: any length out of range becomes
        // the full 60,000 ms.
        if (isOutCountdownTimer(millisInFuture)) {
            millisInFuture = DEFAULT_MILLIS;
        }
        mCountDownTimer.setMillisInFuture(millisInFuture);
    }

    /**
     * A valid length lies strictly between 0 and 60,000 ms. A value of 0 or less means the window
     * has passed. A value of 60,000 or more means the stamp is now or later than now.
     */
    public boolean isOutCountdownTimer(long millis) {
        return millis >= DEFAULT_MILLIS || millis <= 0;
    }

    /**
     * Stops the pending ticks without calling onFinish, so the text keeps its last tick style and
     * stays unclickable.
     */
    public void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Switches straight to the retry style and fires isSetToRetry, even though the countdown did
     * not finish.
     */
    public void retryTimer() {
        cancelTimer();
        setToRetryStyle();
    }

    /**
     * The length must be recomputed before start(), because CountdownTimer reads its length only
     * when start() runs.
     */
    public void startTimer() {
        resetCountdownTimer();
        mCountDownTimer.start();
    }
}
