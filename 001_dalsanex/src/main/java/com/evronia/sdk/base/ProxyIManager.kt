/*
 * Finds optional log, report and storage services by fixed class name through reflection and
 * builds each with its no-argument constructor. Each property is lazy, so the lookup runs once on
 * first read; a failed lookup leaves that service null for the rest of the process.
 */
package com.evronia.sdk.base

import com.evronia.sdk.base.log.ILogService
import com.evronia.sdk.base.report.service.IReportService
import com.evronia.sdk.base.storage.IStorageService

object ProxyIManager {

    /**
     * 日志
     */
    val logProxyService: ILogService? by lazy {
        getInstance("com.evronia.sdk.log.LogServiceImpl")
    }

    /**
     * 埋点上报
     */
    val reportProxyService: IReportService? by lazy {
        getInstance("com.evronia.sdk.ReportServiceImpl")
    }

    /**
     * 存储
     */
    val storeProxyService: IStorageService? by lazy {
        getInstance("com.evronia.sdk.storage.StorageServiceImpl")
    }

    @JvmName("logProxyServiceOrNull") fun getLogProxyService() = logProxyService

    @JvmName("reportProxyServiceOrNull") fun getReportProxyService() = reportProxyService

    @JvmName("storeProxyServiceOrNull") fun getStoreProxyService() = storeProxyService

    /**
     * The cast is unchecked, so a class of the wrong type is not caught here and fails where the
     * result is used.
     */
    fun <T> getInstance(packageName: String): T? {
        try {
            return Class.forName(packageName).getDeclaredConstructor().newInstance() as T?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
