// Stand-in for KOOM SystemInfo: memory figures of the device and this process, re-read by refresh() from the
// Java runtime, /proc/self/status and /proc/meminfo (a missing file leaves its figures at 0).
package com.kwai.koom.javaoom.monitor.tracker.model;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class SystemInfo {
    public static final class JavaHeap {
        public long max;
        public long total;
        public long free;
        public long used;
        public float rate;
    }

    public static final class ProcStatus {
        public int thread;
        public int vssInKb;
        public int rssInKb;
    }

    public static final class MemInfo {
        public int totalInKb;
        public int freeInKb;
        public int availableInKb;
        public float rate;
    }

    public static final JavaHeap javaHeap = new JavaHeap();
    public static final ProcStatus procStatus = new ProcStatus();
    public static final MemInfo memInfo = new MemInfo();

    private SystemInfo() {
    }

    public static synchronized void refresh() {
        Runtime rt = Runtime.getRuntime();
        javaHeap.max = rt.maxMemory();
        javaHeap.total = rt.totalMemory();
        javaHeap.free = rt.freeMemory();
        javaHeap.used = javaHeap.total - javaHeap.free;
        javaHeap.rate = javaHeap.max == 0 ? 0 : (float) javaHeap.used / javaHeap.max;
        procStatus.thread = (int) readKb("/proc/self/status", "Threads:");
        procStatus.vssInKb = (int) readKb("/proc/self/status", "VmSize:");
        procStatus.rssInKb = (int) readKb("/proc/self/status", "VmRSS:");
        memInfo.totalInKb = (int) readKb("/proc/meminfo", "MemTotal:");
        memInfo.freeInKb = (int) readKb("/proc/meminfo", "MemFree:");
        memInfo.availableInKb = (int) readKb("/proc/meminfo", "MemAvailable:");
        memInfo.rate = memInfo.totalInKb == 0 ? 0 : (float) memInfo.availableInKb / memInfo.totalInKb;
    }

    /** the first number on the line starting with key, 0 when absent */
    private static long readKb(String file, String key) {
        try (BufferedReader r = new BufferedReader(new FileReader(file))) {
            for (String line = r.readLine(); line != null; line = r.readLine()) {
                if (line.startsWith(key)) {
                    String[] parts = line.substring(key.length()).trim().split("\\s+");
                    return Long.parseLong(parts[0]);
                }
            }
        } catch (IOException | NumberFormatException ignored) {
            // figure unavailable
        }
        return 0;
    }
}
