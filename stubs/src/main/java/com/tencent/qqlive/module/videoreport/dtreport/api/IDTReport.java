// Stand-in for Tencent videoreport IDTReport: receives every reported event (the app forwards them to Beacon).
package com.tencent.qqlive.module.videoreport.dtreport.api;

import java.util.Map;

public interface IDTReport {
    boolean dtEvent(Object object, String eventCode, Map<String, String> params, boolean realTimeReport);

    boolean dtEvent(Object object, String eventCode, Map<String, String> params, boolean realTimeReport, String info);
}
