/*
 * Read-only report payload for a filter button, holding an untyped object plus a nullable last
 * page id and search key.
 */
package com.evronia.sdk.report.model.common

import com.evronia.sdk.report.model.BaseModel

class FilterButtonReportInfo(
        val any: Any,
        // 页面id
        val lastPageId: String?,
        val searchKey: String?
) : BaseModel() {

    companion object {
        /**
         * Java serialization reads a field with this name. As a companion const, it compiles to a
         * private static field of the class.
         */
        private const val serialVersionUID = -1294350832331245L
    }
}
