// Stand-in for Tencent tmachine ProcStatReader: the process id and a parser of /proc stat files.
package com.tencent.tmachine.trace.cpu.util;

import com.tencent.tmachine.trace.cpu.data.ProcStatSummary;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ProcStatReader {
    /** this process's id as /proc knows it */
    public static final int pid = readPid();

    private ProcStatReader() {
    }

    private static int readPid() {
        try {
            return Integer.parseInt(new File("/proc/self").getCanonicalFile().getName());
        } catch (IOException | NumberFormatException e) {
            return android.os.Process.myPid();
        }
    }

    /** the parsed stat file; a summary of zeros when it cannot be read */
    public static ProcStatSummary readStat(File statFile) {
        ProcStatSummary s = new ProcStatSummary();
        String line;
        try {
            line = new String(Files.readAllBytes(statFile.toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return s;
        }
        int open = line.indexOf('(');
        int close = line.lastIndexOf(')');
        if (open < 0 || close < open) return s;
        try {
            s.pid = Integer.parseInt(line.substring(0, open).trim());
            s.name = line.substring(open + 1, close);
            // fields after the name, numbered from 3 (state) as in proc(5)
            String[] f = line.substring(close + 1).trim().split("\\s+");
            s.state = f[0];
            s.utime = Long.parseLong(f[14 - 3]);
            s.stime = Long.parseLong(f[15 - 3]);
            s.cutime = Long.parseLong(f[16 - 3]);
            s.cstime = Long.parseLong(f[17 - 3]);
            s.priority = Long.parseLong(f[18 - 3]);
            s.nice = Long.parseLong(f[19 - 3]);
            s.numThreads = Long.parseLong(f[20 - 3]);
            s.startTime = Long.parseLong(f[22 - 3]);
        } catch (RuntimeException ignored) {
            // a shorter or odd line: keep what was read
        }
        return s;
    }
}
