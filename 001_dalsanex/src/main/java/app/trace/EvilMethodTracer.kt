/*
 * Reports events that run longer than a configured threshold, attaching a stack trace of the main
 * thread. onSlowEvent measures each event and, when it is too slow, posts a DumpTask to the
 * monitor handler. The task calls reportFromTask, which forwards to reportEvilMethod. That method
 * asks StackTraceMonitor to dump a trace file, logs the first stack link, and sends JSON plus the
 * trace file through ReportService. start reloads thresholdMs and enabled from config and, when
 * enabled, registers the tracer with TraceRegistry.
 */
package app.trace

import android.os.Looper
import android.os.Process
import android.text.TextUtils
import app.zalsanor.FileEntry
import app.zalsanor.PerformanceReport
import app.trace.config.ReportService
import app.trace.config.TraceConfig
import app.trace.listener.TraceEventListener
import app.trace.registry.TraceRegistry
import com.tencent.tmachine.trace.provider.stacktrace.StackTraceMonitor
import com.lordaren.ixvato.lib.base.Logger
import com.lordaren.ixvato.lib.base.lifecycle.ProcessUILifecycleOwner
import com.lordaren.ixvato.lib.base.util.thread.MonitorThreads
import com.lordaren.ixvato.trace.constants.TraceType
import frame.monitor.StackTraceUtils
import service.ServiceLocator
import java.io.File
import org.json.JSONObject

class EvilMethodTracer(
    val config: TraceConfig
) : TraceListenerBase(), TraceEventListener {

    /**
     * These are set at construction and refreshed in start; only start registers the tracer.
     */
    var thresholdMs: Long = config.getEvilThresholdMs()
    var enabled: Boolean = config.isEvilTraceEnabled()

    override fun start() {
        super.start()
        thresholdMs = config.getEvilThresholdMs()
        enabled = config.isEvilTraceEnabled()
        if (enabled) {
            TraceRegistry.register(this)
        }
    }

    override fun onSceneChanged(state: String) {
        // no-op
    }

    override fun onSlowEvent(scene: String, startNs: Long, endNs: Long) {
        if (!enabled) return
        // Integer division truncates, and the cost must strictly exceed the threshold. For
        // example, with a 700 ms threshold an event of 700,900,000 ns counts as 700 ms and is not
        // reported.
        val costMs = (endNs - startNs) / 1_000_000
        if (costMs > thresholdMs) {
            // The dump runs later on the handler's thread, not inside this call. If there is no
            // default handler, the safe call drops the event.
            MonitorThreads.getDefaultHandler()?.post(
                DumpTask(
                    foreground = isForeground(),
                    scene = ProcessUILifecycleOwner.getCurrentScene(),
                    costMs = costMs,
                    startTime = startNs
                )
            )
        }
    }

    /**
     * Foreground state and scene are captured when the slow event is seen, not when the task runs.
     */
    inner class DumpTask(
        val foreground: Boolean,
        val scene: String,
        val costMs: Long,
        val startTime: Long
    ) : Runnable {
        override fun run() {
            // This is the time from event start to task run, plus a fixed 500 ms; a start 1.2 s
            // ago gives 1700. It becomes dispatchTime, while costMs becomes stackCost.
            val costTime = (System.nanoTime() - startTime) / 1_000_000 + 500
            reportFromTask(this@EvilMethodTracer, TraceType.EVIL_METHOD, foreground, scene, costMs, costTime)
        }
    }

    fun reportEvilMethod(
        type: TraceType,
        foreground: Boolean,
        scene: String,
        stackCost: Long,
        dispatchTime: Long
    ) {
        val stackTraceMonitor = StackTraceMonitor.INSTANCE
        val stackTraceEnabled = stackTraceMonitor.isInitialized()
        val stackTraceUtils = StackTraceUtils
        // cpuTimes may be null; when present, indexes 0 and 1 are sent as priority and nice.
        val cpuTimes = stackTraceUtils.readCpuTimes(Process.myPid())
        val mainThreadState = Looper.getMainLooper().thread.state

        val logSb = StringBuilder()
            .appendLine("============================== hey!,happens ${type.name} =============================")
            .appendLine("scene:$scene ($mainThreadState),foreground:$foreground")

        val reportSb = StringBuilder()

        // This value is the duration passed to the dump. ANR adds 5000 and LAG adds 2000, so a
        // dispatchTime of 1700 gives 6700 or 3700. Other types pass dispatchTime unchanged, or -1
        // when stackCost is zero or less.
        val stackTrace = when (type) {
            TraceType.ANR -> dispatchTime + 5000L
            TraceType.LAG -> dispatchTime + 2000L
            else -> if (stackCost <= 0L) -1L else dispatchTime
        }

        val traceFiles = ArrayList<FileEntry>(1)

        // Without an initialized monitor, no trace is dumped, reportSb stays empty, and the method
        // returns after logging.
        if (stackTraceEnabled) {
            val traceId = System.currentTimeMillis().toString()
            val tracePath = stackTraceUtils.cacheFile(traceId).absolutePath

            // begin is the dump duration minus one interval. If that leaves less than one
            // interval, the full duration is used instead: 3000 and 50 give 2950, but 80 and 50
            // give 30, so 80 is used.
            var begin = config.getTraceDumpDurationMs() - stackTraceMonitor.getStackTraceConfig().getTraceInterval()
            if (begin < stackTraceMonitor.getStackTraceConfig().getTraceInterval()) {
                begin = config.getTraceDumpDurationMs()
            }

            val dumped = stackTraceMonitor.dumpStackTracing(
                Looper.getMainLooper().thread,
                tracePath,
                stackTrace,
                begin
            )

            if (dumped) {
                Logger.debug(
                    "IxvaTo.TracePlugin.EvilMethodTracer",
                    "[report] dump method trace path=$tracePath"
                )
                val stackList = stackTraceMonitor.getStackLinkList(tracePath)
                // The file entry is added before the list is checked. When the list is empty the
                // file is deleted, but the empty reportSb then stops the report.
                traceFiles.add(FileEntry("$scene@$traceId-trace.zip", tracePath))

                // Only the first link is used; its filtered frames fill both the log and the
                // report text.
                if (!stackList.isNullOrEmpty() && stackList.size >= 1) {
                    val link = stackList[0]
                    logSb.appendLine("costTime:${link.costTime()}ms,dispatchCost:${stackCost}ms")
                    val frames = stackTraceUtils.filterRuntimeFrames(link.getLink())
                    for (frame in frames) {
                        reportSb.appendLine(frame)
                        logSb.appendLine(frame)
                    }
                } else {
                    try {
                        // A failed delete is ignored; the log records the timing inputs instead.
                        File(tracePath).delete()
                    } catch (e: Exception) {
                    }
                    logSb.appendLine("stackLinkList isNullOrEmpty")
                        .appendLine("dispatchCost:${stackCost}ms,duration:$stackTrace,timeDifference:$dispatchTime")
                }
            } else {
                Logger.error(
                    "IxvaTo.TracePlugin.EvilMethodTracer",
                    "[report] dump method trace failed, path=$tracePath"
                )
            }
        }

        // The log is written at error level on every call, whether or not frames were found.
        Logger.error("IxvaTo.TracePlugin.EvilMethodTracer", logSb.toString())

        // Without frames, nothing is reported and ReportService is never looked up.
        if (TextUtils.isEmpty(reportSb)) {
            return
        }

        val reportService = ServiceLocator.getService(ReportService::class.java) ?: return
        val content = JSONObject().apply {
            put("stack_type", type.value)
            put("cost", stackCost)
            put("scene", scene)
            put("trace_stack", reportSb)
            // JSONObject.put with a null value removes the key, so a null cpuTimes omits both
            // process keys.
            put(
                "process_priority",
                if (cpuTimes != null) cpuTimes[0] else null
            )
            put(
                "process_nice",
                if (cpuTimes != null) cpuTimes[1] else null
            )
            put("process_foreground", foreground)
        }

        reportService.reportEvent(
            PerformanceReport(
                "14",
                "trace",
                content,
                traceFiles
            )
        )
        // In debug mode the content is also logged, indented by four spaces.
        if (reportService.getConfig().isDebug()) {
            Logger.debug(
                "IxvaTo.TracePlugin.EvilMethodTracer",
                "[report] $scene," + content.toString(4)
            )
        }
    }

    companion object {
        /**
         * A static entry point that only forwards its arguments to reportEvilMethod on the given
         * tracer.
         */
        @JvmStatic
        fun reportFromTask(
            tracer: EvilMethodTracer,
            type: TraceType,
            foreground: Boolean,
            scene: String,
            stackCost: Long,
            dispatchTime: Long
        ) {
            tracer.reportEvilMethod(type, foreground, scene, stackCost, dispatchTime)
        }
    }
}
