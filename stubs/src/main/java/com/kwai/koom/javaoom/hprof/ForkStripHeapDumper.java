// Stand-in for KOOM ForkStripHeapDumper: writes an HPROF heap dump to path like ForkJvmHeapDumper. The
// primitive array contents are not stripped, so the file is the full (larger) dump.
package com.kwai.koom.javaoom.hprof;

import com.kwai.koom.javaoom.fastdump.ForkJvmHeapDumper;

public class ForkStripHeapDumper {
    private static final ForkStripHeapDumper INSTANCE = new ForkStripHeapDumper();

    public static ForkStripHeapDumper getInstance() {
        return INSTANCE;
    }

    public boolean dump(String path) {
        return ForkJvmHeapDumper.getInstance().dump(path);
    }
}
