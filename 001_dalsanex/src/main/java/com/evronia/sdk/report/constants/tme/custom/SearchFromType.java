/*
 * Int codes for where a search query came from. Values mix small positives, codes in the 40001
 * range and negatives. The two suggestion sources are -2 and -1, so a check for values above zero
 * excludes both.
 */
package com.evronia.sdk.report.constants.tme.custom;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description: 搜索来源
 */

public class SearchFromType {
    /**
     * 热门搜索
     */
    public static final int SEARCH_FROM_HOT = 1;
    /**
     * 搜索历史
     */
    public static final int SEARCH_FROM_HISTORY = 2;
    /**
     * 键入关键词
     */
    public static final int SEARCH_FROM_KEY = 40001;
    /**
     * 推荐搜索
     */
    public static final int SEARCH_FROM_RECOMM = 40002;

    /**
     * 主播联想词
     */
    public static final int SEARCH_FROM_AUTO_ANNOUNCER = -2;

    /**
     * 短语联想词
     */
    public static final int SEARCH_FROM_AUTO_RESOURCE = -1;

    /**
     * All six values are listed for lint, negatives included.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SEARCH_FROM_HOT,SEARCH_FROM_HISTORY,SEARCH_FROM_KEY,SEARCH_FROM_RECOMM,SEARCH_FROM_AUTO_ANNOUNCER,SEARCH_FROM_AUTO_RESOURCE})
    public @interface FromType {
    }
}
