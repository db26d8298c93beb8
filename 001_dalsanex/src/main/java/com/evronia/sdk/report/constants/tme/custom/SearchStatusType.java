/*
 * Three result status codes ordered error -1, empty 0, success 1, so a value below zero means the
 * search failed and zero means it returned nothing.
 */
package com.evronia.sdk.report.constants.tme.custom;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description: 搜索结果状态
 */

public class SearchStatusType {

    /**
     * 搜索出错
     */
    public static final int SEARCH_ERROR = -1;
    /**
     * 搜索查询为空
     */
    public static final int SEARCH_EMPTY = 0;
    /**
     * 正常搜索
     */
    public static final int SEARCH_SUCCESS = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SEARCH_ERROR,SEARCH_EMPTY,SEARCH_SUCCESS})
    public @interface StatusType {
    }
}
