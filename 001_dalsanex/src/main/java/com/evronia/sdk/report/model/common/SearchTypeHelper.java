/*
 * Int codes 0 to 10 for how a search was triggered. They are declared as interface constants, so
 * they are implicitly public static final.
 */
package com.evronia.sdk.report.model.common;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description: 搜索类型
 */

public interface SearchTypeHelper {

    int SEARCH_TYPE_NORMAL = 0;//搜索键

    int SEARCH_TYPE_OUT_ICON = 1;//外部搜索按钮

    int SEARCH_TYPE_KEYBOARD = 2;//软键盘搜索

    int SEARCH_TYPE_NORMAL_SEARCH_KEY = 3;//普通搜索键

    int SEARCH_TYPE_AUTO = 4;//属性运营

    int SEARCH_TYPE_AUTO_COMPLETE = 5;//联想

    int SEARCH_TYPE_TAB = 6;//榜单 分类快捷入口

    int SEARCH_TYPE_BTN = 7;//搜索按钮

    int SEARCH_TYPE_HISTORY = 8;//历史记录

    int SEARCH_TYPE_SEARCH_KEY = 9;//搜索关键字「后台配置」

    int SEARCH_TYPE_RELATE = 10;//相关搜索推荐


    /**
     * Member types of an interface are implicitly public, so SEARCH_FROM_TYPE can annotate
     * parameters outside this package; it lists all eleven codes for lint.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SEARCH_TYPE_NORMAL,SEARCH_TYPE_OUT_ICON,SEARCH_TYPE_KEYBOARD,SEARCH_TYPE_NORMAL_SEARCH_KEY,SEARCH_TYPE_AUTO,SEARCH_TYPE_AUTO_COMPLETE,
            SEARCH_TYPE_TAB,SEARCH_TYPE_BTN,SEARCH_TYPE_HISTORY,SEARCH_TYPE_SEARCH_KEY,SEARCH_TYPE_RELATE})
    @interface SEARCH_FROM_TYPE {

    }

}
