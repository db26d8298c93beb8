/*
 * Collects memory and resource figures for the current process and turns them into text reports or
 * dump files. Native figures come from a library that is loaded lazily, once, and every native
 * call is skipped when loading failed. Text sources are read through FileUtil.readLinesUntil and
 * parsed with parseFirstNumber into a HashMap keyed by the KEY_ constants, which formatPidStatus
 * lays out as a table. getMemoryReport chains the native summary, the heap table and the status
 * table in that order. readFdList, readThreadList and vssRawMapToFile log failures instead of
 * throwing.
 */
package com.lordaren.ixvato.memory.util

import android.os.Build
import android.os.Debug
import android.os.Process
import android.system.Os
import android.text.TextUtils
import com.lordaren.ixvato.memory.common.MemoryInfo
import com.lordaren.ixvato.memory.common.ProcPaths
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * native dump memory
 */
internal class MemoryUtil {
    companion object {
        private const val TAG = "MemoryUtil"

        //status
        const val KEY_VM_PEAK = "VmPeak"
        /**
         * Each of these labels is both the text readPidStatus looks for in status lines and the
         * map key for the number parsed from that line.
         */
        const val KEY_VM_SIZE = "VmSize"
        const val KEY_THREAD_COUNT = "Threads"
        const val KEY_FD_SIZE = "FDSize"
        //limit
        const val KEY_FILE_MAX_COUNT = "Max open files"
        //extra
        const val KEY_THREAD_ACTIVE = "ActiveThread"
        /**
         * This key and KEY_THREAD_ACTIVE are not parsed from a file; getProcessStatus fills them
         * from a directory entry count and from Thread.activeCount().
         */
        const val KEY_FD_OPEN = "FDOpen"

        /**
         * Every call to these external functions in this class sits behind an isSoLoaded check,
         * because without a successful loadLibrary they throw UnsatisfiedLinkError.
         */
        private external fun nativeMemoryInfo(pid: Int, memoryInfo: MemoryInfo?): Int

        private external fun nativeDecreaseStackSize(keep: Int): Boolean

        private external fun nativeMapToFile(pid: Int, saveTo: String?)

        private external fun nativeMemoryToString(info: MemoryInfo): String?

        private val sIsSoLoaded: Boolean by lazy {
            // Evaluated on the first read of isSoLoaded. A link failure is logged and cached as
            // false, so loading is attempted only once and later callers take their non-native
            // branch.
            try {
                System.loadLibrary("ixvato-memory")
                true
            } catch (t: UnsatisfiedLinkError) {
                LogHelper.instance.error(TAG, "so failed!", t)
                false
            }
        }

        private val fileLimits: Int by lazy {
            var processFileMaxCount = -1
            // Computed once and cached. Scanning stops at the first line containing the label and
            // keeps its first number, so 'Max open files 32768 65536 files' gives 32768. The value
            // stays -1 if no line matches or the file can't be read.
            FileUtil.readLinesUntil(ProcPaths.limitsPath) { line ->
                if (line.contains(KEY_FILE_MAX_COUNT)) {
                    processFileMaxCount = parseFirstNumber(line)
                    true
                } else {
                    false
                }
            }
            processFileMaxCount
        }


        val isSoLoaded: Boolean
            get() = sIsSoLoaded

        /**
         * VmPeak and VmSize are divided by 1024 and default to 0, so 2097152 prints as 2048. The
         * other five values are passed as read, and the formatter prints a missing key as null.
         */
        fun formatPidStatus(attrs: HashMap<String, Int>): String {
            val format = "   Vm   Vm      All Active      Fd   Fd   Fd\n" +
                    " Peak Size   Thread Thread   Limit Open Size\n" +
                    " ---- ----   ------ ------   ----- ---- ----\n" +
                    " %4d %4d   %6d %6d   %5d %4d %4d"

            return String.format(
                format,
                (attrs[KEY_VM_PEAK] ?: 0) / 1024,
                (attrs[KEY_VM_SIZE] ?: 0) / 1024,
                attrs[KEY_THREAD_COUNT],
                attrs[KEY_THREAD_ACTIVE],
                attrs[KEY_FILE_MAX_COUNT],
                attrs[KEY_FD_OPEN],
                attrs[KEY_FD_SIZE]
            )
        }

        /**
         * 解析出字符串中的第一个数字
         * @param line String
         * @return Int
         */
        fun parseFirstNumber(line: String): Int {
            // Takes the first run of ASCII digits anywhere in the line and ignores any sign, so
            // 'FDSize:\t128' gives 128; a line with no digit gives -1.
            val p: Pattern = Pattern.compile("\\d+")
            val m: Matcher = p.matcher(line)
            if (m.find()) {
                return m.group().toInt()
            }
            return -1
        }

        /**
         * 获得进程线程数量、打开文件数量、打开fd size、最大文件数量，单位KB
         * @return HashMap<String, Int>
         */
        fun getProcessStatus(): HashMap<String, Int> {
            // Starts from the map that readPidStatus builds, then adds the cached file limit, the
            // open fd count (-1 if the directory can't be listed) and the active thread count of
            // the calling thread's group.
            val status = readPidStatus()
            val fileLimit = getFileLimit()
            status[KEY_FILE_MAX_COUNT] = fileLimit

            val fdOpen = countOpenFiles()
            status[KEY_FD_OPEN] = fdOpen

            val threadActiveCount = Thread.activeCount()
            status[KEY_THREAD_ACTIVE] = threadActiveCount

            return status
        }

        fun getFileLimit(): Int {
            return fileLimits
        }

        fun countOpenFiles(): Int {
            val directory = File(ProcPaths.fdPath)
            val files = directory.listFiles()
            return files?.size ?: -1
        }

        /**
         * Native figures come from Debug and Dalvik figures from Runtime, all converted from bytes
         * to KB. Dalvik Alloc is total minus free, so 8388608 total and 2097152 free give 6144.
         * Only the Dalvik row has a Max value.
         */
        fun formatHeapInfo(): String {
            val sb = StringBuilder()
            val kb = 1024L
            sb.append("                Heap    Heap    Heap    Heap\n")
            sb.append("                Size   Alloc    Free     Max\n")
            sb.append("              ------  ------  ------  ------\n")

            val format = "%7d %7d %7d"
            sb.append(
                String.format(
                    " Native Heap " + format + "       /\n",
                    Debug.getNativeHeapSize() / kb,
                    Debug.getNativeHeapAllocatedSize() / kb,
                    Debug.getNativeHeapFreeSize() / kb
                )
            )
            sb.append(
                String.format(
                    " Dalvik Heap " + format + " %7d",
                    Runtime.getRuntime().totalMemory() / kb,
                    (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / kb,
                    Runtime.getRuntime().freeMemory() / kb,
                    Runtime.getRuntime().maxMemory() / kb
                )
            )
            return sb.toString()
        }

        fun readPidStatus(): HashMap<String, Int> {
            val attrs = HashMap<String, Int>()
            // The checks run in order and contains matches anywhere in a line, so a line is stored
            // under the first label it holds, and a later matching line overwrites an earlier
            // value. Returning false reads the whole file.
            FileUtil.readLinesUntil(ProcPaths.statusPath) { line ->
                when {
                    line.contains(KEY_FD_SIZE) -> {
                        attrs[KEY_FD_SIZE] = parseFirstNumber(line)
                    }
                    line.contains(KEY_VM_PEAK) -> {
                        attrs[KEY_VM_PEAK] = parseFirstNumber(line)
                    }
                    line.contains(KEY_VM_SIZE) -> {
                        attrs[KEY_VM_SIZE] = parseFirstNumber(line)
                    }
                    line.contains(KEY_THREAD_COUNT) -> {
                        attrs[KEY_THREAD_COUNT] = parseFirstNumber(line)
                    }
                }
                false
            }
            return attrs
        }

        /**
         * Without the library the returned MemoryInfo is freshly constructed and left unfilled;
         * the native status code is ignored.
         */
        fun getMemoryInfo(pid: Int): MemoryInfo {
            val memoryInfo = MemoryInfo()
            if (isSoLoaded) {
                nativeMemoryInfo(pid, memoryInfo)
            }
            return memoryInfo
        }

        fun getSelfMemoryInfo(): MemoryInfo {
            return getMemoryInfo(Process.myPid())
        }

        /**
         * Without the library this falls back to MemoryInfo.toString(). The native path may return
         * null, which getMemoryReport appends as the text null.
         */
        fun memoryInfoToString(memoryInfo: MemoryInfo): String? {
            return if (isSoLoaded) {
                nativeMemoryToString(memoryInfo)
            } else {
                memoryInfo.toString()
            }
        }

        /**
         * Compares Build.MANUFACTURER with one fixed name, ignoring case; getMemoryReport uses the
         * result to leave out the native summary.
         */
        fun isNativeMemoryUnsupported(): Boolean {
            val manufacturer = Build.MANUFACTURER
            if (manufacturer.equals("vivo", true)) {
                LogHelper.instance.debug("MemoryUtil", "[nativeMemoryBlack] device is not support, device:$manufacturer")
                return true
            }
            return false
        }

        /**
         * 获取fd 列表
         * @return ArrayList<String>
         */
        fun readFdList(): ArrayList<String> {
            val fdList = ArrayList<String>()
            val directory = File(ProcPaths.fdPath)
            try {
                // Os.readlink resolves each fd entry to its link target. A failure ends collection
                // but keeps the links read so far, and the result is sorted alphabetically.
                directory.listFiles()?.forEach { fd ->
                    if (!fd.exists()) return@forEach
                    val link = Os.readlink(fd.absolutePath)
                    fdList.add(link)
                }
            } catch (e: Throwable) {
                LogHelper.instance.error(TAG, "readFdList error, ${e.message}")
            }
            fdList.sort()
            return fdList
        }

        /**
         * 获取线程列表
         * @return ArrayList<String>
         */
        fun readThreadList(): ArrayList<String> {
            val threadList = ArrayList<String>()
            try {
                // Each entry is the thread's toString() plus |state|id, followed by its stack
                // frames when it has any. Sorting happens inside the try, so a failure returns the
                // partial list unsorted.
                Thread.getAllStackTraces().forEach { (thread, stacks) ->
                    var header = thread.toString()
                    val state = thread.state
                    header += "|${state}|${thread.id}"
                    header += "\n"
                    threadList.add(
                        if (stacks.isNotEmpty()) {
                            header + "-----------------\n" + stacks.joinToString("\n") + "\n"
                        } else {
                            header
                        }
                    )
                }
                threadList.sort()
            } catch (e: Throwable) {
                LogHelper.instance.error(TAG, "readThreadList error, ${e.message}")
            }
            return threadList
        }

        fun getMemoryReport(): String {
            // Sections are appended in this order: the native summary when allowed, blank lines,
            // the heap table, blank lines, then the process status table.
            var dumpString = ""
            if (!isNativeMemoryUnsupported()) {
                dumpString += memoryInfoToString(getSelfMemoryInfo())
            }
            dumpString += "\n\n"
            dumpString += formatHeapInfo()
            dumpString += "\n\n"
            dumpString += formatPidStatus(getProcessStatus())

            return dumpString
        }

        /**
         * dump vss map of the current process
         * @param filePath String
         */
        fun vssMapToFile(filePath: String) {
            LogHelper.instance.debug(TAG, "vssMapToFile path:$filePath")
            // Does nothing without the library; the native side writes the map itself.
            if (!isSoLoaded) {
                return
            }

            nativeMapToFile(Process.myPid(), filePath)
        }

        /**
         * dump smaps
         * @param vssMapRawFilePath String
         */
        fun vssRawMapToFile(vssMapRawFilePath: String) {
            LogHelper.instance.debug(TAG, "vssRawMapToFile path:$vssMapRawFilePath")
            // Copies the smaps file line by line into the given path and creates parent
            // directories first. Each line is flushed as it is written. Any throwable, whether
            // from setup or from copying, is logged at debug level and swallowed, so a partial
            // copy can remain.
            if (TextUtils.isEmpty(vssMapRawFilePath)) {
                return
            }
            try {
                val procSmapsFile = File(ProcPaths.smapsPath)
                if (!procSmapsFile.exists()) return

                val rawMapsFile = File(vssMapRawFilePath)
                val rawMapsDir = rawMapsFile.parentFile
                if (!rawMapsDir.exists()) {
                    rawMapsDir.mkdirs()
                }
                rawMapsFile.createNewFile()

                var inputStream: FileReader? = null
                var bufferedReader: BufferedReader? = null
                var bufferedWriter: BufferedWriter? = null

                try {
                    bufferedWriter = BufferedWriter(FileWriter(rawMapsFile))
                    inputStream = FileReader(procSmapsFile)
                    bufferedReader = BufferedReader(inputStream)
                    var line = bufferedReader.readLine()
                    while (line != null) {
                        bufferedWriter.write(line)
                        bufferedWriter.newLine()
                        bufferedWriter.flush()
                        line = bufferedReader.readLine()
                    }
                } catch (e: Throwable) {
                    LogHelper.instance.debug(TAG, "dumpSmaps error, ${e.message}")
                } finally {
                    inputStream?.close()
                    bufferedWriter?.close()
                    bufferedReader?.close()
                }
            } catch (e: Throwable) {
                LogHelper.instance.debug(TAG, "dumpSmaps error, ${e.message}")
            }
        }
    }
}
