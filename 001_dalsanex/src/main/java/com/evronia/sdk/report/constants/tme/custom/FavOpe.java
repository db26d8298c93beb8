/*
 * Int codes for favorite add and remove operations, grouped for lint checking by the Ope
 * annotation.
 */
package com.evronia.sdk.report.constants.tme.custom;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description: 收藏操作类型
 */

public class FavOpe {

    /**
     * 新增收藏
     */
    public static final int ADD = 1;
    /**
     * 取消收藏
     */
    public static final int REMOVE = 2;

    /**
     * SOURCE retention: lint checks values against ADD and REMOVE, but nothing is enforced at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ADD, REMOVE})
    public @interface Ope {
    }
}
