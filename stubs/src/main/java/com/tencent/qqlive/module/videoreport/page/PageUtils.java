// Stand-in for Tencent videoreport PageUtils: page path and last click of a page.
package com.tencent.qqlive.module.videoreport.page;

import com.tencent.qqlive.module.videoreport.data.DataEntity;

import java.util.Map;

public final class PageUtils {
    private PageUtils() {
    }

    /** ids of the visible pages from the bottom one up to this page, joined with "|" */
    public static String getPagePath(DataEntity entity) {
        if (entity == null) return null;
        return entity.pagePath != null ? entity.pagePath : entity.pageId;
    }

    /** puts "last_clck_ele" (element id and params of the last click on that page) into map, if there was a click */
    public static void insertLastClickInfo(DataEntity entity, Map<String, Object> map) {
        if (entity == null || map == null) return;
        Map<String, Object> click = PageManager.getInstance().getLastClick(entity.pageId);
        if (click != null) map.put("last_clck_ele", click);
    }
}
