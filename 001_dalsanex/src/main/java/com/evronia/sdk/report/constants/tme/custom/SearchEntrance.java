/*
 * Int codes 40001 to 40005 for the screen a search starts from; USER_CENTER is deprecated but
 * still part of the Entrance set.
 */
package com.evronia.sdk.report.constants.tme.custom;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description: 搜索入口
 */

public class SearchEntrance {
    /**
     * 听单搜索
     */
    public static final int LISTEN_BAR = 40001;
    /**
     * 个人中心  已废弃
     */
    @Deprecated
    public static final int USER_CENTER = 40002;
    /**
     * 发现页面搜索
     */
    public static final int DISCOVER = 40003;

    /**
     * 阅读搜索
     */
    public static final int READER = 40004;
    /**
     * 会员页面搜索
     */
    public static final int VIP_HOME = 40005;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LISTEN_BAR, USER_CENTER, DISCOVER, READER, VIP_HOME})
    public @interface Entrance {

    }
}
