// Stand-in for KOOM ForkJvmHeapDumper: writes an HPROF heap dump of this process to path. Uses
// android.os.Debug.dumpHprofData, and on a plain JVM (e.g. Robolectric) the HotSpot diagnostic bean.
// There is no fork: the process pauses while it dumps.
package com.kwai.koom.javaoom.fastdump;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.management.PlatformManagedObject;

public class ForkJvmHeapDumper {
    private static final ForkJvmHeapDumper INSTANCE = new ForkJvmHeapDumper();

    public static ForkJvmHeapDumper getInstance() {
        return INSTANCE;
    }

    /** true when a non-empty dump was written to path */
    public synchronized boolean dump(String path) {
        File target = new File(path);
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        try {
            android.os.Debug.dumpHprofData(path);
            if (target.length() > 0) return true;
        } catch (Throwable ignored) {
            // no ART heap dump here: try the JVM's
        }
        File out = path.endsWith(".hprof") ? target : new File(path + ".hprof");
        target.delete();
        out.delete();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends PlatformManagedObject> beanClass =
                    (Class<? extends PlatformManagedObject>) Class.forName("com.sun.management.HotSpotDiagnosticMXBean");
            Object bean = ManagementFactory.getPlatformMXBean(beanClass);
            beanClass.getMethod("dumpHeap", String.class, boolean.class).invoke(bean, out.getAbsolutePath(), true);
            if (out != target && !out.renameTo(target)) return false;
            return target.length() > 0;
        } catch (Throwable e) {
            return false;
        }
    }
}
