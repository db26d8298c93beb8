// Stand-in for Tencent videoreport VideoReportPageInfo: the page info handed out by VideoReport.getPageInfo.
package com.tencent.qqlive.module.videoreport.page;

import android.view.View;

public class VideoReportPageInfo extends PageInfo {
    public VideoReportPageInfo(Object page, View pageView) {
        super(page, pageView);
    }
}
