/*
 * Read-only report payload for a manual filter tab, with a required position and nullable trace,
 * search, sort and sub-filter fields. Here sortType and subFilterType are Strings, whereas
 * FilterTabReportInfo holds them as Int.
 */
package com.evronia.sdk.report.model.common

import com.evronia.sdk.report.model.BaseModel

class FilterManualTabReportInfo(
        val any: Any,
        val identifier: Int?,
        val lastPageId: String?,
        val position: Int,
        val searchKey: String?,
        val traceId: String?,
        val sortTitle: String?,
        val sortType: String?,
        val subFilterTitle: String?,
        val subFilterType: String?
) : BaseModel() {
    companion object {
        private const val serialVersionUID = -129435052336245L
    }
}
