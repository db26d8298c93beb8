/*
 * Int constants naming the countdown contexts. The IntDef lets lint check the values passed where
 * @CountdownType.Type is required, such as setCountDownType.
 */
package dalsanex.tingshu.hd.views.widget.countdown;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface CountdownType {
    /**
     * CountdownTextView keeps no shared start stamp for this value, unlike the other six.
     */
    int COUNTDOWN_DEFAULT = 0;              // 普通验证登录倒计时
    int COUNTDOWN_HANDSEL_PAYMENT = 1;      // 全部手机/会员赠送页面的 前往支付倒计时
    int COUNTDOWN_DELETE_LOGIN = 2;         // 全部注销登录倒计时
    int COUNTDOWN_ACCOUNT_SECURITY = 3;     // 全部账户安全验证登录倒计时
    int COUNTDOWN_BIND_PHONE = 4;           // 全部绑定手机号验证登录倒计时
    int COUNTDOWN_MODIFY_PWD = 5;           // 全部修改密码验证登录倒计时
    int COUNTDOWN_LOGIN = 6;                // 全部验证码验证登录倒计时

    @Retention(RetentionPolicy.SOURCE) // 不会编译进字节码
    @IntDef({
            CountdownType.COUNTDOWN_DEFAULT,
            CountdownType.COUNTDOWN_HANDSEL_PAYMENT,
            CountdownType.COUNTDOWN_DELETE_LOGIN,
            CountdownType.COUNTDOWN_ACCOUNT_SECURITY,
            CountdownType.COUNTDOWN_BIND_PHONE,
            CountdownType.COUNTDOWN_MODIFY_PWD,
            CountdownType.COUNTDOWN_LOGIN})
    @interface Type{

    }
}
