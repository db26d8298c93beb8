package report

import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.report.service.ICusDtReporter
import com.evronia.sdk.report.model.lr.element.ResReportInfo

/** The UI's way to the SDK's DT reporter (page and element reports) and to the reported media type. */
object ReportHelper {
    val instance: ReportHelper get() = this

    @get:JvmName("reporterProperty")
    val reporter: ICusDtReporter? get() = ProxyIManager.reportProxyService?.dtReport()

    fun getReporter(): ICusDtReporter? = reporter

    fun reporter(): ICusDtReporter? = reporter

    fun dtReporter(): ICusDtReporter? = reporter

    fun getDtReporter(): ICusDtReporter? = reporter

    fun getCusDtReporter(): ICusDtReporter? = reporter

    fun getMediaType(entityType: Int): Int = ResReportInfo.getMediaType(entityType)

    fun mediaType(entityType: Int): Int = getMediaType(entityType)

    fun mediaTypeOf(entityType: Int): Int = getMediaType(entityType)
}
