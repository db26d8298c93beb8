/*
 * Data class holding sort and sub-filter choices, so equals, hashCode and copy cover all four
 * fields. SORT_TYPE_DEFAULT is 1 and SORT_TYPE_USER is 2.
 */
package com.evronia.sdk.report.model.common

import com.evronia.sdk.report.model.BaseModel

data class InnerFilterReportInfo(
        val sortTitle: String?,
        val sortType: Int?,
        val subFilterTitle: String?,
        val subFilterType: Int?): BaseModel() {

    companion object {
        const val SORT_TYPE_DEFAULT = 1
        const val SORT_TYPE_USER = 2

        private const val serialVersionUID = -12943508324245L
    }

}
