// Stand-in for Tencent tmachine ProcStatSummary: the fields of a /proc/<pid>[/task/<tid>]/stat line
// (times in clock ticks).
package com.tencent.tmachine.trace.cpu.data;

public class ProcStatSummary {
    public int pid;
    public String name = "";
    public String state = "";
    public long utime;
    public long stime;
    public long cutime;
    public long cstime;
    public long priority;
    public long nice;
    public long numThreads;
    public long startTime;

    /** user + system time of the task itself */
    public long totalTime() {
        return utime + stime;
    }
}
