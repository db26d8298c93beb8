/*
 * Converts DtReportInfo to LrPageInfo with the same any and pageId, copying only params entries
 * with a non-empty key and non-null value; paramMap is always a new map, empty when params is
 * null.
 */
package com.evronia.sdk.report

import com.evronia.sdk.base.report.model.DtReportInfo
import com.evronia.sdk.report.model.lr.page.LrPageInfo

object DtReporterExt {
    fun extReportInfo(pageInfo: DtReportInfo): LrPageInfo {
        val pageInfoExt = LrPageInfo(pageInfo.any, pageInfo.pageId)
        pageInfoExt.paramMap = HashMap()
        pageInfo.params?.let {
            val entrySet: Set<Map.Entry<String, Any?>> = it.entries
            for (entry in entrySet) {
                val key = entry.key
                val value = entry.value
                if (key.isNotEmpty() && value != null) {
                    pageInfoExt.paramMap!!.put(key, value)
                }
            }
        }

        return pageInfoExt
    }

}
