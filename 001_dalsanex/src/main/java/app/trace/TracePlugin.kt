package app.trace

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.FrameMetrics
import android.view.Window
import app.frame.FrameResultMeta
import app.metrics.FrameMetricsListener
import app.metrics.MetricsSource
import app.trace.config.ReportService
import app.trace.config.TraceConfig
import app.zalsanor.PerformanceReport
import frame.monitor.FrameCollector
import ixvato.report.IxvaToReportPlugin
import org.json.JSONArray
import org.json.JSONObject
import service.ServiceLocator

/**
 * The trace plugin (the log tags' IxvaTo.TracePlugin), started from the app's init: it starts the
 * main-thread tracer and the frame monitor of every activity window and is the ReportService the
 * tracer finds in ServiceLocator. Each frame's metrics go to the FrameCollector of its scene (the
 * activity's simple name); every window of priority ms the collector closes is reported as "frame".
 */
class TracePlugin(private val config: TraceConfig = TraceConfig()) : IxvaToReportPlugin(), ReportService,
    MetricsSource, FrameMetricsListener {

    private val collectors = HashMap<String, FrameCollector>()

    override val pluginName: String get() = "trace"
    override fun enable(): List<String> = listOf("trace", "frame")
    override fun appendParams(params: JSONObject) {}

    override val isEnabled: Boolean get() = true
    override val name: String get() = "frame"
    override val type: Int get() = 1
    override val priority: Int get() = 10_000

    override fun init(app: Application) {
        super.init(app)
        ServiceLocator.register(this)
        EvilMethodTracer(config).start()
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                val scene = activity.javaClass.simpleName
                activity.window.addOnFrameMetricsAvailableListener({ window: Window, metrics: FrameMetrics, dropCount: Int ->
                    @Suppress("DEPRECATION")
                    onFrameMetrics(scene, FrameMetrics(metrics), window.windowManager.defaultDisplay.refreshRate, dropCount.toFloat())
                }, Handler(Looper.getMainLooper()))
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** The frame's total duration in ms is what the collector counts. */
    override fun onFrameMetrics(scene: String, metrics: FrameMetrics?, refreshRate: Float, droppedFrame: Float) {
        metrics ?: return
        collectors.getOrPut(scene) { FrameCollector(this) }
            .collect(scene, metrics, metrics.getMetric(FrameMetrics.TOTAL_DURATION) / 1_000_000f, refreshRate)
    }

    override fun setListener(listener: FrameResultMeta?) {
        val meta = listener ?: return
        reportEvent(PerformanceReport("14", "frame", JSONObject().apply {
            put("scene", meta.sceneName)
            put("fps", meta.avgFps.toDouble())
            put("refresh_rate", meta.avgRefreshRate.toDouble())
            put("drop_level", JSONArray(meta.dropLevel))
            put("total_duration", meta.totalDuration)
            put("suspend_duration", meta.suspendDuration)
            put("usage_duration", meta.usageDuration)
        }, null))
    }

    override fun reportEvent(report: PerformanceReport) = report(report)

    override fun getConfig(): TraceConfig = config
}
