/*
 * Runs one memory analysis at a time. startAnalysis checks preconditions, clears old non-OOM
 * dumps, creates a fresh output directory, stores an AnalysisTask in currentTask and hands it to
 * the analysts chosen by the bits of type. Analysts holding this module report back through
 * onAnalysisResult, which ORs each reported type into the task's finish mask. When finish equals
 * the task's type, the summary is saved, the listener gets the result and currentTask is cleared,
 * letting the next start through. dump and stripDump are standalone heap-dump helpers outside this
 * flow.
 */
package com.lordaren.ixvato.memory.analysis

import android.os.SystemClock
import dump.DumpPathConfig
import com.lordaren.ixvato.memory.common.CommonConfig
import com.lordaren.ixvato.memory.common.MemoryReporter
import com.lordaren.ixvato.memory.common.MemoryStatus
import com.lordaren.ixvato.memory.common.MemoryType
import com.lordaren.ixvato.memory.util.FileUtil
import com.lordaren.ixvato.memory.util.LogHelper
import com.lordaren.ixvato.memory.util.MemoryUtil
import com.lordaren.ixvato.memory.util.runDelayed
import com.kwai.koom.javaoom.fastdump.ForkJvmHeapDumper
import com.kwai.koom.javaoom.hprof.ForkStripHeapDumper
import java.io.File

/**
分析流程管理调度
 **/
internal class AnalysisModule(private val mListener: AnalysisCallback) : AnalysisListener {

    companion object {
        const val TAG = "AnalysisModule"
    }

    /**
     * Non-null while an analysis is in flight. startAnalysis refuses to start another until
     * onAnalysisResult has seen every requested bit and cleared it.
     */
    private var currentTask: AnalysisTask? = null

    /**
     * Each analyst is built lazily on first use and reused for later tasks. Those given this
     * report back through onAnalysisResult.
     */
    val mSummaryAnalyst by lazy {
        ProcessInfoAnalysis(this)
    }

    val mDalvikAnalyst by lazy {
        JavaAnalyst(this)
    }

    val mFdAnalyst by lazy {
        MemoryInfoAnalysis(this)
    }

    val mThreadAnalyst by lazy {
        ThreadAnalysis(this)
    }

    val mModelAnalyst by lazy {
        DeviceInfoAnalysis()
    }

    val mProcessAnalyst by lazy {
        MeminfoAnalysis()
    }

    val mBusinessAnalyst by lazy {
        CommonInfoAnalysis()
    }

    val mVssAnalyst by lazy {
        SmapsAnalysis(this)
    }

    override fun onAnalysisResult(type: Int, code: Int) {
        LogHelper.logger.debug(TAG, "onResult type $type, code $code")
        currentTask?.run {
            // 1. 结果处理
            finish = finish or type
            // Per-type keys such as "4_t" and "4_c" hold elapsedRealtime minus the task's startTs,
            // and the reported code.
            map[type.toString() + "_t"] = (SystemClock.elapsedRealtime() - startTs).toString()
            map[type.toString() + "_c"] = code.toString()

            // 2. 所有分析流程都结束了
            if (this.type == finish) {
                map["type"] = this.type.toString()
                val name = dir.substringAfterLast(File.separator)
                val stringBuilder = StringBuilder("time_type: $name").append("\n")
                    .append(result.toString())
                FileUtil.saveToFile(stringBuilder.toString(), "$dir/other.json")
                MemoryReporter.log(201, map, dir)
                // 3. 回调最终结果
                onAnalysisEnd(dir)
                currentTask = null
                LogHelper.logger.debug(TAG, "onResult finish!")
            }
        }
    }

    fun onAnalysisEnd(dir: String) {
        LogHelper.logger.debug(TAG, "onAnalystEnd $dir")
        MemoryReporter.dumpTo(dir)
        mListener.onAnalysisResult(dir, currentTask?.result)
    }

    /**
     * 启动分析流程
     * @param type 分析类型
     * @param status 内存状态
     * @param memoryType 内存类型
     */
    fun startAnalysis(
        type: Int,
        status: MemoryStatus,
        memoryType: MemoryType = MemoryType.NONE
    ): Boolean {
        // A second request while a task is in flight returns false before any disk check or
        // cleanup.
        currentTask?.run {
            LogHelper.logger.debug(
                TAG,
                "onDangerous ignore: previous analyst has not finish! $this"
            )
            return false
        }
        if (type <= 0) {
            LogHelper.logger.warn(TAG, "type is $type")
            return false
        }
        // At least 200 MB free, as reported by FileUtil for CommonConfig.tag, is required before
        // anything is deleted or created.
        val freeSpace = FileUtil.getSpaceInMB(CommonConfig.tag)
        if (freeSpace < 200) {// < 200M
            LogHelper.logger.warn(TAG, "space not enough")
            return false
        }

        // 清理内存目录下非 OOM 的文件
        val dumpFileDirFile = File(DumpPathConfig.memoryDir)
        if (dumpFileDirFile.exists() && dumpFileDirFile.isDirectory) {
            // Every entry whose name does not end in "_oom" is removed, directories included, so
            // only OOM dumps survive into the next analysis.
            val files: Array<File>? = dumpFileDirFile.listFiles { _, name ->
                !name.endsWith("_oom")
            }
            files?.forEach {
                FileUtil.deleteRecursively(it)
            }
        }

        val dir = FileUtil.createDumpFileName(type, memoryType)
        val file = File(dir)
        if (!file.exists()) {
            file.mkdirs()
        }
        // mkdirs can fail without throwing, so existence is checked again. A missing directory
        // aborts before a task is stored.
        if (!file.exists()) {
            LogHelper.logger.warn(TAG, "create dir fail, path: $dir")
            return false
        }
        MemoryReporter.reportStatus(type)
        LogHelper.logger.debug(TAG, "start analysis, type $type path: $dir")

        // currentTask is set before any analyst runs, so results reported synchronously inside
        // analyze still find the task.
        AnalysisTask(type, dir).also { currentTask = it }.apply {

            // These three analysts run for every task. Only the bitmask branches below depend on
            // type.
            mModelAnalyst.analyze(this)

            mProcessAnalyst.analyze(this)

            mBusinessAnalyst.analyze(this)

            // Bit 1 selects ProcessInfoAnalysis, 4 MemoryInfoAnalysis, 8 ThreadAnalysis, 16
            // SmapsAnalysis and 2 JavaAnalyst, which runs last.
            if (type and 1 > 0) {// 是否参与分析
                mSummaryAnalyst.analyze(this)
            }
            if (type and 4 > 0) {
                mFdAnalyst.analyze(this)
            }
            if (type and 8 > 0) {
                mThreadAnalyst.analyze(this)
            }
            if (type and 16 > 0) {
                mVssAnalyst.analyze(this)
            }
            if (type and 2 > 0) {
                mDalvikAnalyst.runAnalysis(this)
            }
        }

        return true
    }

    fun dump(path: String, callback: (Boolean) -> Unit) {
        // The work goes through runDelayed with zero delay instead of running inline. The callback
        // gets false when the native library is not loaded or the dump throws.
        runDelayed({
            var success = false
            if (MemoryUtil.isSoLoaded) {
                try {
                    val singleDumpFile = File(path)
                    if (singleDumpFile.exists()) {
                        // 先删除已存在的同名文件
                        singleDumpFile.delete()
                    }
                    success = ForkJvmHeapDumper.getInstance().dump(path)
                } catch (e: Throwable) {
                    LogHelper.logger.error(TAG, "dump exception!", e)
                }
            }
            callback(success)
        }, 0L)
    }

    /** 精简dump */
    fun stripDump(path: String, callback: (Boolean) -> Unit) {
        runDelayed({
            var success = false
            if (MemoryUtil.isSoLoaded) {
                try {
                    val singleDumpFile = File(path)
                    if (singleDumpFile.exists()) {
                        // 先删除已存在的同名文件
                        singleDumpFile.delete()
                    }
                    // Identical to dump except that ForkStripHeapDumper writes the file.
                    success = ForkStripHeapDumper.getInstance().dump(path)
                } catch (e: Throwable) {
                    LogHelper.logger.error(TAG, "dump exception!", e)
                }
            }
            callback(success)
        }, 0L)
    }

}
