/*
 * Int codes for the platform used for authorized login. Codes run 0 to 9 and then 11, with no
 * constant for 10. The same platforms appear in TmeLoginPlatform under different numbers, for
 * example WECHAT is 1 here and 2 there, so a code must be mapped, not copied, when moving between
 * the two sets.
 */
package com.evronia.sdk.report.constants.tme.custom;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description: 授权登录平台
 */

public class LrAuthPlatfrom {

    /**
     * QQ
     */
    public static final int QQ = 0;

    /**
     * 微信
     */
    public static final int WECHAT = 1;

    /**
     * 微博
     */
    public static final int WEIBO = 2;

    /**
     * 小米
     */
    public static final int XIAOMI = 3;

    /**
     * 华为
     */
    public static final int HUAWEI = 4;

    /**
     * 一键登录
     */
    public static final int ONE_KEY = 5;

    /**
     * 账号密码 或 邮箱
     */
    public static final int ACCOUNT_PWD_OR_EMAIL = 6;

    /**
     * vivo
     */
    public static final int VIVO = 7;

    /**
     * oppo
     */
    public static final int OPPO = 8;

    /**
     * MIUI 互联网账号
     */
    public static final int MIUI_UNION = 9;

    /**
     * 帐号或者手机登录
     */
    public static final int ACCOUNT_PHONE_LOGIN = 11;

    /**
     * Lists all eleven constants for lint.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({QQ, WECHAT, WEIBO, XIAOMI, HUAWEI, ONE_KEY, ACCOUNT_PWD_OR_EMAIL, VIVO, OPPO, MIUI_UNION, ACCOUNT_PHONE_LOGIN})
    public @interface Platform {
    }

}
