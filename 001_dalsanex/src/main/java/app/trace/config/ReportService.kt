package app.trace.config

import app.zalsanor.PerformanceReport

/**
 * Takes performance reports; registered with service.ServiceLocator.
 */
interface ReportService {
    fun reportEvent(report: PerformanceReport)

    fun getConfig(): TraceConfig
}
