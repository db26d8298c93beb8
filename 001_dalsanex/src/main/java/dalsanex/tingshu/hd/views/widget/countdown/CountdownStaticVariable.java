/*
 * Keeps one process-wide set of wall-clock start stamps, one for each stored countdown type.
 * CountdownTextView reads and overwrites these stamps to tell whether a countdown started earlier
 * is still running. Every stamp starts at 0.
 */
package dalsanex.tingshu.hd.views.widget.countdown;

public class CountdownStaticVariable {
    public long handselPaymentCountdown;   // 全部手机/会员赠送页面的 前往支付倒计时
    public long deleteLoginCountdown;      // 全部注销登录倒计时
    public long accountSecurityCountdown;  // 全部账户安全验证登录倒计时
    public long bindPhoneCountdown;        // 全部绑定手机号验证登录倒计时
    public long modifyPwdCountdown;        // 全部修改密码验证登录倒计时
    public long codeLoginCountdown;        // 全部验证码验证登录倒计时

    private static volatile CountdownStaticVariable sInstance;
    /**
     * The volatile field lets the first, unlocked check see a fully built instance. The second
     * check inside the lock stops two threads from each creating one.
     */
    public static CountdownStaticVariable getInstance() {
        if (sInstance == null) {
            synchronized (CountdownStaticVariable.class) {
                if (sInstance == null) {
                    sInstance = new CountdownStaticVariable();
                }
            }
        }
        return sInstance;
    }
}
