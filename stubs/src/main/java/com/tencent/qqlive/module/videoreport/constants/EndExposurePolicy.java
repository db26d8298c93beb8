// Stand-in for Tencent videoreport (DT analytics) EndExposurePolicy: whether an element's events are reported.
package com.tencent.qqlive.module.videoreport.constants;

public enum EndExposurePolicy {
    /** every event is reported */
    REPORT_ALL,
    /** only the first event per element (reuse identifier) is reported */
    REPORT_FIRST,
    /** nothing is reported */
    REPORT_NONE
}
