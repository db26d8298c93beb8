package app.zalsanor

import com.lordaren.ixvato.lib.base.Logger
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Takes reports that are ready to go and keeps them in order until they are sent. A report that
 * was already accepted (same reportId) is refused.
 */
object ReportMachine : ReportFilter {

    private const val MAX_PENDING = 100

    val pending = ConcurrentLinkedQueue<ReportData>()

    override fun accept(reportData: ReportData, callback: ReportFilter.ResultCallback?): Boolean {
        if (pending.any { it.reportId == reportData.reportId }) {
            callback?.onError(1)
            return false
        }
        // The oldest report makes room when the queue is full.
        while (pending.size >= MAX_PENDING) pending.poll()
        pending.add(reportData)
        Logger.debug("ReportMachine", "accepted ${reportData.reportId}")
        callback?.onResult(0, "accepted", 0, null)
        return true
    }
}
