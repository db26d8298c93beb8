/*
 * Login outcome codes for reporting, with lint checking through the Result annotation.
 */
package com.evronia.sdk.report.constants.tme.custom;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description: 登录结果
 */
public class LoginResult {

    /**
     * 登录成功
     */
    public static final int LOGIN_SUCCESS = 0;

    /**
     * 登录失败
     */
    public static final int LOGIN_FAILED = 1;

    /**
     * Source-only: lint flags other int literals, but the runtime sees plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LOGIN_SUCCESS, LOGIN_FAILED})
    public @interface Result {

    }

}
