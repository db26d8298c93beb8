/*
 * Int codes for the login platform. Numbering runs 1 to 10 with no constant for 5, and OTHER is
 * 10. Each shared platform has a different number in LrAuthPlatfrom, for instance QQ is 3 here and
 * 0 there, and some from that class, such as VIVO or MIUI_UNION, have no code here.
 */
package com.evronia.sdk.report.constants.tme.custom;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description: 登录平台
 */

public class TmeLoginPlatform {

    /**
     * 帐号密码登录
     */
    public static final int ACCOUNT_PWD_OR_EMAIL = 1;

    /**
     * 微信
     */
    public static final int WECHAT = 2;

    /**
     * QQ
     */
    public static final int QQ = 3;
    /**
     * 手机号验证码
     */
    public static final int ACCOUNT_PHONE_LOGIN = 4;

    /**
     * 微博
     */
    public static final int WEIBO = 6;

    /**
     * 华为
     */
    public static final int HUAWEI = 7;

    /**
     * 小米
     */
    public static final int XIAOMI = 8;

    /**
     * oppo
     */
    public static final int OPPO = 9;

    /**
     * 其他
     */
    public static final int OTHER = 10;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ACCOUNT_PWD_OR_EMAIL, WECHAT, QQ, ACCOUNT_PHONE_LOGIN, WEIBO, HUAWEI, XIAOMI, OPPO,OTHER})
    public @interface Platform {

    }
}
