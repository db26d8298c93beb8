// Stand-in for Tencent videoreport PageContext: the data of a page as it was when the page was entered.
package com.tencent.qqlive.module.videoreport.page;

import com.tencent.qqlive.module.videoreport.data.DataEntity;

public class PageContext {
    /** page id, content id, params and path of the page at entry */
    public final DataEntity curPageData;
    /** the page that was current before this one, or null */
    public final String refPageId;

    public PageContext(DataEntity curPageData, String refPageId) {
        this.curPageData = curPageData;
        this.refPageId = refPageId;
    }
}
