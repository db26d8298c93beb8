// Stand-in for Tencent tmachine StackTraceMonitor: after init(config) a daemon thread samples the main
// thread's stack every traceInterval ms and keeps keepDuration ms of samples. dumpStackTracing writes the
// samples of a thread from the last windowMs to a text file ("# thread=.. cost=.. interval=..", then "@time"
// and frames per sample); getStackLinkList reads such a file back as stacks merged over consecutive
// samples, longest first. Java callers use StackTraceMonitor.INSTANCE (a Kotlin object in the library).
package com.tencent.tmachine.trace.provider.stacktrace;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class StackTraceMonitor {
    public static final StackTraceMonitor INSTANCE = new StackTraceMonitor();

    private static final class Sample {
        final long time;
        final Thread thread;
        final StackTraceElement[] stack;

        Sample(long time, Thread thread, StackTraceElement[] stack) {
            this.time = time;
            this.thread = thread;
            this.stack = stack;
        }
    }

    private final ArrayDeque<Sample> samples = new ArrayDeque<>();
    private StackTraceConfig config = new StackTraceConfig(50, 10_000);
    private volatile boolean initialized;

    private StackTraceMonitor() {
    }

    public synchronized void init(StackTraceConfig stackTraceConfig) {
        if (initialized) return;
        config = stackTraceConfig;
        initialized = true;
        Thread sampler = new Thread(() -> {
            Thread main = Looper.getMainLooper().getThread();
            while (true) {
                long now = System.currentTimeMillis();
                Sample s = new Sample(now, main, main.getStackTrace());
                synchronized (this) {
                    samples.addLast(s);
                    while (!samples.isEmpty() && samples.peekFirst().time < now - config.getKeepDuration()) samples.removeFirst();
                }
                try {
                    Thread.sleep(config.getTraceInterval());
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "tmachine-stack-sampler");
        sampler.setDaemon(true);
        sampler.start();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public synchronized StackTraceConfig getStackTraceConfig() {
        return config;
    }

    /** writes thread's samples of the last windowMs to path; false when there are none or writing fails */
    public boolean dumpStackTracing(Thread thread, String path, long costMs, long windowMs) {
        List<Sample> picked = new ArrayList<>();
        long from = System.currentTimeMillis() - windowMs;
        synchronized (this) {
            for (Sample s : samples) {
                if (s.thread == thread && s.time >= from) picked.add(s);
            }
        }
        if (picked.isEmpty()) return false;
        File file = new File(path);
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        try (Writer w = new FileWriter(file)) {
            w.write("# thread=" + thread.getName() + " cost=" + costMs + " interval=" + getStackTraceConfig().getTraceInterval() + "\n");
            for (Sample s : picked) {
                w.write("@" + s.time + "\n");
                for (StackTraceElement e : s.stack) w.write(e + "\n");
                w.write("\n");
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** the stacks in a dump file, each merged over consecutive equal samples, longest first */
    public List<StackLink> getStackLinkList(String path) {
        List<StackLink> links = new ArrayList<>();
        long interval = getStackTraceConfig().getTraceInterval();
        List<String> previous = null;
        long count = 0;
        List<String> frames = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new FileReader(path))) {
            for (String line = r.readLine(); line != null; line = r.readLine()) {
                if (line.startsWith("# ")) {
                    int i = line.indexOf("interval=");
                    if (i >= 0) interval = Long.parseLong(line.substring(i + 9).trim());
                } else if (line.startsWith("@")) {
                    frames = new ArrayList<>();
                } else if (line.isEmpty()) {
                    if (frames.equals(previous)) {
                        count++;
                    } else {
                        if (previous != null) links.add(new StackLink(previous, count * interval));
                        previous = frames;
                        count = 1;
                    }
                } else {
                    frames.add(line);
                }
            }
        } catch (IOException | NumberFormatException e) {
            return links;
        }
        if (previous != null) links.add(new StackLink(previous, count * interval));
        links.sort((a, b) -> Long.compare(b.costTime(), a.costTime()));
        return links;
    }
}
