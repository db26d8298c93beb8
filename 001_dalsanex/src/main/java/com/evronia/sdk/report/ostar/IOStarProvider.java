package com.evronia.sdk.report.ostar;

/**
 * Receives OStarManager's SDK version, q16/q36 updates and log lines; OStarManager skips every
 * call when no provider is set.
 */
public interface IOStarProvider {

    /**
     * 设置sdk版本
     *
     * @param version sdk版本
     */
    void setOstarVersion(String version);

    /**
     * 更新q16和q36
     *
     * @param q16 q16
     * @param q36 q36
     */
    void update(String q16, String q36);

    /**
     * 日志上报
     *
     * @param code    状态码
     * @param message 日志内容
     * @param upload  是否上报
     */
    void logReport(int code, String message, boolean upload);
}
