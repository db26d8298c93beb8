/*
 * Int codes for the favorite target folder, checked by lint through the Target annotation.
 */
package com.evronia.sdk.report.constants.tme.custom;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description: 收藏目标
 */

public class FavTarget {

    /**
     * 收藏创建的收藏夹
     */
    public static final int CREATE_FAV = 40001;

    /**
     * 收藏默认的收藏夹
     */
    public static final int DEFAULT_FAV = 2;

    /**
     * Only lint checks this set; at runtime any int passes, including same-valued codes from other
     * constant classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CREATE_FAV, DEFAULT_FAV})
    public @interface Target {

    }
}
