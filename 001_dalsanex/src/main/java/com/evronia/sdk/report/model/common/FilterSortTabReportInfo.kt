/*
 * Read-only report payload for a sort tab. It carries an untyped object, a required position, and
 * nullable identifier, page, search, trace and source fields.
 */
package com.evronia.sdk.report.model.common

import com.evronia.sdk.report.model.BaseModel

class FilterSortTabReportInfo(
        val any: Any,
        val identifier: Int?,
        val lastPageId: String?,
        val position: Int,
        val searchKey: String?,
        val traceId: String?,
        val srcId: String?,
        val srcTitle: String?
) : BaseModel() {

    companion object {
        private const val serialVersionUID = -129465052331245L
    }
}
