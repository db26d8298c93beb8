// Stand-in for Tencent Beacon EventResult: outcome of BeaconReport.report.
package com.tencent.beacon.event.open;

public class EventResult {
    public static final int ERROR_CODE_SUCCESS = 0;
    public static final int ERROR_CODE_EVENT_CODE_EMPTY = 101;

    public final int errorCode;
    public final long eventID;
    public final String errMsg;

    public EventResult(int errorCode, long eventID, String errMsg) {
        this.errorCode = errorCode;
        this.eventID = eventID;
        this.errMsg = errMsg;
    }

    public boolean isSuccess() {
        return errorCode == ERROR_CODE_SUCCESS;
    }
}
