// Stand-in for Tencent tmachine StackLink: one stack seen in consecutive samples and how long it lasted.
package com.tencent.tmachine.trace.provider.stacktrace;

import java.util.Collections;
import java.util.List;

public class StackLink {
    private final List<String> frames;
    private final long cost;

    public StackLink(List<String> frames, long costMs) {
        this.frames = Collections.unmodifiableList(frames);
        this.cost = costMs;
    }

    /** frames, innermost first */
    public List<String> getLink() {
        return frames;
    }

    /** ms the stack was seen for (samples x interval) */
    public long costTime() {
        return cost;
    }
}
