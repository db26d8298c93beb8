/*
 * Provides standalone helpers for stack traces and process text. They read a stream or file as
 * UTF-8 lines, turn StackTraceElement arrays into text or class.method lists, drop runtime frames,
 * compare two method lists, and parse priority and nice from /proc/<pid>/stat. readCpuTimes goes
 * through readFile, which goes through readStream. cacheFile only builds a path under
 * Global.cacheDir.
 */
package frame.monitor

import android.os.Looper
import com.lordaren.ixvato.lib.base.Global
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader
import kotlin.math.abs

object StackTraceUtils {
    /**
     * Re-joins lines with '\n', so the result always ends with a newline when any line was read;
     * use closes the reader and the wrapped stream.
     */
    fun readStream(st: InputStream?): String {
        val sb = java.lang.StringBuilder()
        val br = BufferedReader(InputStreamReader(st, "UTF-8"))

        br.use {
            var line: String?
            while (br.readLine().also {
                    line = it
                } != null) {
                sb.append(line)
                sb.append('\n')
            }
        }
        return sb.toString()
    }

    /**
     * 过滤堆栈中的系统堆栈
     */
    fun filterRuntimeFrames(stackList: List<String>): List<String> {
        // Removes any frame that contains either marker as a substring and keeps the order of the
        // rest.
        val runtimeFrameName = HashSet<String>()
        runtimeFrameName.add("<runtime method>")
        runtimeFrameName.add("<runtime internal ")

        val result = ArrayList<String>()
        for (frame in stackList) {
            var contains = false
            for (runtimeFrame in runtimeFrameName) {
                if (frame.contains(runtimeFrame)) contains = true
            }
            if (contains.not()) result.add(frame)
        }
        return result
    }

    fun currentMainThreadStack(): String {
        val sb = StringBuilder()
        // Snapshot of the main thread's stack at call time, one element per line, innermost first.
        for (stack in Looper.getMainLooper().thread.stackTrace) {
            sb.append(stack.toString()).append("\n")
        }
        return sb.toString()
    }

    /**
     * 读取 /proc/<pid>/stat 中的 priority(18) 与 nice(19)
     *
     * pid (1), comm(2), state(3), ppid(4), pgrp(5),
     * session(6),tty_nr(7),tpgid(8),flags(9),minflt(10),
     * cminflt(11),majflt(12),cmajflt(13),utime(14),stime(15),
     * cutime(16),cstime(17),priority(18),nice(19),0(20),
     * itrealvalue(21),starttime(22),vsize(23),rss(24),rlim(25),
     * startcode(26),endcode(27),startstack(28),kstkesp(29),kstkeip(30),
     * signal(31),blocked(32),sigignore(33),sigcatch(34),wchan(35),
     * nswap(36),cnswap(37),exit_signal(38),processor(39),...
     */
    fun readCpuTimes(pid: Int): IntArray {
        val path: String = String
            .format("/proc/%s/stat", pid)
        // Sentinels: Int.MIN_VALUE priority and Int.MAX_VALUE nice mean the value could not be
        // read.
        var priority = Int.MIN_VALUE
        var nice = Int.MAX_VALUE
        try {
            val line: String? = readFile(path)?.trim()
            //这里是读取进程的信息
            val tokens: Array<String> =
                line?.split(" ")?.toTypedArray() ?: emptyArray()
            if (tokens.size < 19) {
                return intArrayOf(priority, Int.MAX_VALUE)
            }
            // Tokens 17 and 18 are the 1-based fields 18 and 19 listed above.
            priority = tokens[17].trim().toInt()
            nice = tokens[18].trim().toInt()
        } catch (e: Exception) {
            // If priority parsed but nice failed, the parsed priority is returned together with
            // the Int.MAX_VALUE sentinel.
            return intArrayOf(priority, Int.MAX_VALUE)
        }
        return intArrayOf(priority, nice)
    }

    fun readFile(path: String?): String? {
        val file = File(path)
        // The stream is closed by use after readStream returns.
        FileInputStream(file).use {
            return readStream(it)
        }
    }

    fun toStackString(threadStackTrace: Array<StackTraceElement>): String {
        val sb = StringBuilder()
        for (stack in threadStackTrace) {
            sb.append(stack.toString()).append("\n")
        }
        return sb.toString()
    }

    fun toClassMethodNames(threadStackTrace: Array<StackTraceElement>): List<String> {
        val ls = ArrayList<String>()
        for (stack in threadStackTrace) {
            // Produces entries such as "a.b.Worker.run" in the same order as the input.
            ls.add(stack.className + "." + stack.methodName)
        }
        return ls
    }

    /**
     * 判断两个堆栈之间的包含关系与相似情况。
     *
     * @param stackA         堆栈A的方法列表
     * @param stackB         堆栈B的方法列表
     * @param diffCountLimit 两个堆栈之间允许的最大方法差异数量，方法差异指出现在A或B中但未同时出现在二者中的方法。超过这个差异数量则判不同
     * @return true即认为两个堆栈：1. 存在包含关系；或，2. 足够相似。
     */
    fun isSimilarStack(
        stackA: List<String>?,
        stackB: List<String>?, diffCountLimit: Int
    ): Boolean {
        // Null or empty input on either side is never similar.
        if (stackA.isNullOrEmpty() || stackB.isNullOrEmpty()) {
            return false
        }
        if (abs(stackA.size - stackB.size) > diffCountLimit) {
            return false
        }
        // intersect keeps distinct common entries, so repeated methods count as differences; for
        // example, with sizes 10 and 8, 8 shared and a limit of 2, the differences are 2 and 0, so
        // the result is true.
        val same = stackA.intersect(stackB.toSet())
        //这里粗略计算存在两个堆栈为父子堆栈的情况下，他们之间的差集不会超过限制
        //如果父子堆栈之间差集大于了限制，就判为不相似
        return !(stackA.size - same.size > diffCountLimit || stackB.size - same.size > diffCountLimit)
    }

    fun cacheFile(fileName: String): File {
        // When Global.cacheDir is null, the template yields "null/<fileName>".
        val absolutePath: String? = Global.cacheDir?.absolutePath
        // Only builds the path; no file or directory is created.
        return File("$absolutePath/$fileName")
    }
}
