/*
 * Records two memory checkpoints and writes the differences between them. start requests a
 * collection, may purge old data, then saves a memory-info table, the virtual memory map and
 * optionally a heap dump into a timestamped point directory under baseDir, remembering it in
 * currentDir. mark does the same into a new directory and, once that data is complete, compares it
 * with currentDir, so it depends on start having run first. Results go to compare_<timestamp>_info
 * and compare_<timestamp>_maps in baseDir.
 */
package com.lordaren.ixvato.memory.tool

import android.os.Debug
import android.os.Process
import com.lordaren.ixvato.memory.MemoryManager
import com.lordaren.ixvato.memory.common.CommonConfig
import com.lordaren.ixvato.memory.util.FileUtil
import com.lordaren.ixvato.memory.util.LogHelper
import com.lordaren.ixvato.memory.util.MemoryUtil
import java.io.File
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * 两个记录点的比较工具类
 * 记录点1 -(时间差)-> 记录点2
 *
 */
@Suppress("unused")
class MemoryCompare {

    companion object {
        private const val TAG = "MemoryCompare"

        /**
         * Point directory of the last start call; mark compares against whatever it holds.
         */
        internal var currentDir = ""
        private val baseDir: String by lazy { "${CommonConfig.tag}/dump" }

        /**
         * 从记录点 1 开始，当前的数据作为初始数据
         * 相关数据包括：
         * java堆dump、内存信息、虚拟内存maps
         * 如果要做简单的趋势观察，可以不用dump
         */
        fun start(dump: Boolean) {
            forceGc()
            // Runs before the new point directory is created, so a purge can only remove earlier
            // points and comparisons.
            cleanOldDumps()
            currentDir = createPointDir()
            collectData(currentDir, dump) { LogHelper.logger.debug(TAG, "start end~") }
        }

        /**
         * 记录点 2 的方法会在所有相关Reference.finalize后才执行，
         * 不保证是同步执行。如果不是需要监控内存趋势或要框出某个操作，
         * 尽量不要调用此方法或将dump设置为false
         */
        fun mark(dump: Boolean, callback: (dir: String) -> Unit) {
            forceGc()
            val dir = createPointDir()
            // The comparison runs inside the callback so that, with dump enabled, it waits for the
            // heap dump to finish.
            collectData(dir, dump) {
                LogHelper.logger.debug(TAG, "mark end~")
                compareDirs(currentDir, dir, callback)
            }
        }

        private fun collectData(dir: String, dump: Boolean, callback: () -> Unit) {
            File(dir).mkdirs()
            LogHelper.logger.debug(TAG, "collectData: $dir")
            collectMemInfo("$dir/info")
            saveVssMap("$dir/map")

            // Without a dump the callback runs at once on the calling thread; with one it runs
            // when MemoryManager.dump calls back.
            if (dump) {
                javaDump("$dir/dump.hprof", callback)
            } else {
                callback()
            }
        }

        private fun saveVssMap(target: String) {
            LogHelper.logger.debug(TAG, "start vssMapToFile")
            MemoryUtil.vssMapToFile(target)
        }

        /**
         *  相当于dumpsys meminfo 命令
         */
        @Suppress("DEPRECATION")
        internal fun collectMemInfo(target: String) {
            try {
                LogHelper.logger.debug(TAG, "start getMemoryInfo")
                val method = Class.forName("android.os.Debug").getMethod("getMemoryInfo", Int::class.java, Debug.MemoryInfo::class.java)
                val info = Debug.MemoryInfo()
                // Uses the Debug.getMemoryInfo overload that takes a process id, filled in for
                // this process.
                method.invoke(null, Process.myPid(), info)

                LogHelper.logger.debug(TAG, "start dumpMemInfoTable")
                val dumpMemInfoTable = Class.forName("android.app.ActivityThread").getMethod(
                    "dumpMemInfoTable", PrintWriter::class.java, Debug.MemoryInfo::class.java,
                    Boolean::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java,
                    Int::class.java, String::class.java,
                    Long::class.java, Long::class.java, Long::class.java,
                    Long::class.java, Long::class.java, Long::class.java
                )
                val pw = PrintWriter(File(target))
                // The six trailing sizes are divided by 1024 to give KB, e.g. a native heap of
                // 2097152 bytes is passed as 2048; Java used memory is computed as total minus
                // free.
                dumpMemInfoTable.invoke(
                    null, pw, info, false, true,
                    true, false, Process.myPid(), "",
                    Debug.getNativeHeapSize() / 1024, Debug.getNativeHeapAllocatedSize() / 1024,
                    Debug.getNativeHeapFreeSize() / 1024,
                    Runtime.getRuntime().totalMemory() / 1024, (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024,
                    Runtime.getRuntime().freeMemory() / 1024
                )
                pw.flush()
                pw.close()
            } catch (e: Exception) {
                // A failure here can leave the info file missing or empty, and compareMemInfo then
                // skips the comparison.
                LogHelper.logger.error(TAG, "collectMemInfo fail: ", e)
            }
        }

        /**
         * 比较两个记录点文件夹中的对应文件
         * 结果输出到 baseDir，并通过 callback 返回该目录
         */
        private fun compareDirs(oldLoc: String, newLoc: String, callback: (dir: String) -> Unit) {
            compareMemInfo("$oldLoc/info", "$newLoc/info")
            compareMaps("$oldLoc/map", "$newLoc/map")

            // The callback gets the shared output directory, not the path of a particular
            // comparison file.
            callback(baseDir)
        }

        /**
         * 比较 需要file存在 且文件大小 大于0
         */
        private fun isValidFile(file: File): Boolean {
            return file.exists() && file.length() > 0
        }

        private fun compareMaps(oldLoc: String, newLoc: String) {
            if (isValidFile(File(oldLoc)) && isValidFile(File(newLoc))) {
                val diff = VmMapTool.diff(oldLoc, newLoc)
                FileUtil.saveToFile(VmMapTool.buildReport(diff), "${baseDir}/compare_${timestamp()}_maps")
            } else {
                LogHelper.logger.warn(TAG, "compareMaps ignore: file not valid")
            }
        }

        private fun compareMemInfo(oldLoc: String, newLoc: String) {
            if (isValidFile(File(oldLoc)) && isValidFile(File(newLoc))) {
                // 解析文件的块状内容
                val compareText = StringBuilder()
                FileUtil.readLinesUntil(oldLoc) {
                    compareText.append("$it\n")
                    false
                }
                val newText = StringBuilder()
                FileUtil.readLinesUntil(newLoc) {
                    newText.append("$it\n")
                    false
                }

                // 将块状内容格式化
                val pattern = Pattern.compile("[0-9]+")
                val matcher = pattern.matcher(compareText)
                val newMatcher = pattern.matcher(newText)

                // Numbers are paired only by their order in the two texts, so both tables must
                // share one layout; the loop stops when either text runs out of numbers.
                while (matcher.find() && newMatcher.find()) {
                    val cBegin = Integer.parseInt(matcher.group())
                    val cUss = Integer.parseInt(newMatcher.group())
                    val cEnd = matcher.end()
                    val appendString = String.format("%8d", cUss - cBegin)
                    // Overwrites the 8 characters ending at the old number with the difference,
                    // e.g. old 1200 and new 1450 give "     250"; the text keeps its length when
                    // the difference fits in 8 characters, so later match positions stay valid.
                    compareText.replace(cEnd - 8, cEnd, appendString)
                }

                // 保存到文件
                FileUtil.saveToFile(compareText.toString(), "${baseDir}/compare_${timestamp()}_info")
                LogHelper.logger.debug(TAG, "compareMemInfo finish~")
            } else {
                LogHelper.logger.warn(TAG, "compareMemInfo ignore: file not valid")
            }
        }

        /**
         * 强制gc
         */
        private fun forceGc() {
            // Two collection requests and then a finalization pass, so that finalizable objects
            // are more likely gone before the snapshot; System.gc is only a request.
            System.gc()
            System.gc()
            System.runFinalization()
        }

        /**
         * 将memory dump -> hrpof文件
         *
         * 1. 调用方法进行dump
         * 2. dump完成后调用[callback]
         */
        private fun javaDump(target: String, callback: () -> Unit) {
            LogHelper.logger.debug(TAG, "start javaDump")
            MemoryManager.dump(target) {
                LogHelper.logger.debug(TAG, "dump result $it")
                // The callback runs whatever the dump result is; the result is only logged.
                callback()
            }
        }

        /**
         * 清除本地的老快照
         */
        private fun cleanOldDumps() {
            val baseDirFile = File(baseDir)
            // The whole directory is deleted only when baseDir holds more than 10 entries, with
            // point directories and compare files counted alike.
            if (baseDirFile.exists() && baseDirFile.isDirectory && (baseDirFile.list()?.size ?: 0) > 10) {
                FileUtil.deleteRecursively(baseDirFile)
            }
        }

        private fun timestamp(): String {
            // Resolution is one second, so two points created within the same second share a
            // directory name.
            return SimpleDateFormat("yyyyMMdd_HH:mm:ss", Locale.CHINA).format(Date())
        }

        private fun createPointDir(): String {
            return "${baseDir}/point_${timestamp()}"
        }
    }
}
