/*
 * Reads a /proc stat file for one process or thread into a ProcStatSummary via ProcStatReader. The
 * companion lazily builds two shared instances from ProcStatReader.pid: the whole process and its
 * main thread.
 */
package com.tencent.tmachine.trace.cpu.procfs

import com.tencent.tmachine.trace.cpu.data.ProcStatSummary
import com.tencent.tmachine.trace.cpu.util.ProcStatReader
import java.io.File

// /proc以pid为单位的文件
class ProcPseudo(private val procPseudoDir: File) {
    // /proc/ pid | tid 下的 stat 文件
    val statFile: File by lazy { File(procPseudoDir, "stat") }

    /**
     * Nothing is cached here, so each call hands the same stat path to ProcStatReader.readStat
     * again.
     */
    fun readStatSummary(): ProcStatSummary {
        return ProcStatReader.readStat(statFile)
    }

    companion object {
        val myProcPseudo by lazy {
            ProcPseudo(File("/proc/${ProcStatReader.pid}"))
        }
        // 主线程的 tid 与进程 pid 相同
        val myMainThreadProcPseudo by lazy {
            // The main thread's path nests under task, e.g. pid 1234 gives /proc/1234/task/1234.
            ProcPseudo(
                File(
                    "/proc/${ProcStatReader.pid}/task/" +
                            ProcStatReader.pid
                )
            )
        }

        val mainThreadInstance: ProcPseudo
            get() = myMainThreadProcPseudo

        val processInstance: ProcPseudo
            get() = myProcPseudo
    }
}
