/*
 * Two int codes, 40001 and 40002, that share values with other search constant classes, so the
 * EntranceType annotation is what tells lint which set a parameter expects.
 */
package com.evronia.sdk.report.constants.tme.custom;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description: 搜索入口类型
 */

public class SearchEntranceType {
    /**
     * 全局搜索
     */
    public static final int SEARCH_GLOBAL = 40001;
    /**
     * 阅读搜索
     */
    public static final int SEARCH_READER = 40002;


    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SEARCH_GLOBAL, SEARCH_READER})
    public @interface EntranceType {
    }
}
