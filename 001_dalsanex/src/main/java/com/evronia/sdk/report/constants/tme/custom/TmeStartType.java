/*
 * Int codes 0 to 6 for how the app was launched. The values are contiguous, and OTHER is the
 * highest value.
 */
package com.evronia.sdk.report.constants.tme.custom;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description: 启动方式
 */

public class TmeStartType {
    /**
     * 图标
     */
    public static final int ICON = 0;

    /**
     * Push
     */
    public static final int PUSH = 1;

    /**
     * 来电
     */
    public static final int CALL = 2;

    /**
     * 锁屏
     */
    public static final int LOCK = 3;

    /**
     * Search
     */
    public static final int SEARCH = 4;

    /**
     * SIRI
     */
    public static final int SIRI = 5;

    /**
     * 其他
     */
    public static final int OTHER = 6;

    /**
     * The StartType annotation covers all seven codes; lint uses it to check arguments, and it is
     * not kept in the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ICON, PUSH, CALL, LOCK, SEARCH, SIRI, OTHER})
    public @interface StartType {

    }
}
