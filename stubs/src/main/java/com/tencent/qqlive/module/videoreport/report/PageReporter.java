// Stand-in for Tencent videoreport PageReporter: cross-page ("cro") data handed over from a Flutter page.
// updateCroPgParams keeps the referring page's data until the next page-in event, which carries it as
// "dt_cro_ref_pg" and "dt_pgcrostp"; pageCro() is true while such data is waiting.
package com.tencent.qqlive.module.videoreport.report;

import com.tencent.qqlive.module.videoreport.page.PageManager;

import java.util.Map;

public final class PageReporter {
    private static final PageReporter INSTANCE = new PageReporter();

    private Map<String, Object> pendingRefPage;
    private int pendingCroType;

    public static PageReporter getInstance() {
        return INSTANCE;
    }

    public synchronized boolean pageCro() {
        return pendingRefPage != null;
    }

    public synchronized void updateCroPgParams(Map<String, Object> refPageParams, int pageCroType) {
        pendingRefPage = refPageParams;
        pendingCroType = pageCroType;
    }

    /** the last click on page pgid, as reported by the Flutter side */
    public void updateCroClcParams(String pgid, Map<String, Object> clickParams) {
        PageManager.getInstance().setLastClick(pgid, clickParams);
    }

    /** moves the waiting cross-page data into params (used for the next page-in event) */
    public synchronized void takeCroParams(Map<String, Object> params) {
        if (pendingRefPage == null) return;
        params.put("dt_cro_ref_pg", pendingRefPage);
        params.put("dt_pgcrostp", pendingCroType);
        pendingRefPage = null;
        pendingCroType = 0;
    }
}
