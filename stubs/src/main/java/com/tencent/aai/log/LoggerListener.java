// Stand-in for Tencent AAI LoggerListener: receives the SDK's log lines.
package com.tencent.aai.log;

public interface LoggerListener {
    void onLog(String message);
}
