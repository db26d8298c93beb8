// Stand-in for Tencent tmachine stack tracing configuration: sample interval and how long samples are kept.
package com.tencent.tmachine.trace.provider.stacktrace;

public class StackTraceConfig {
    private final long traceInterval;
    private final long keepDuration;

    public StackTraceConfig(long traceIntervalMs, long keepDurationMs) {
        this.traceInterval = traceIntervalMs;
        this.keepDuration = keepDurationMs;
    }

    public long getTraceInterval() {
        return traceInterval;
    }

    public long getKeepDuration() {
        return keepDuration;
    }
}
