/*
 * Report payload for a filter tab. Search context is fixed at construction, while the sort and
 * sub-filter properties are set afterward. Each stays null until assigned, except isSortType,
 * which starts true.
 */
package com.evronia.sdk.report.model.common

import com.evronia.sdk.report.model.BaseModel

class FilterTabReportInfo(
        val lastPageId: String?,
        val searchKey: String?,
        val searchId: String?,
        val tabName: String?,
        val searchType: Int?
) : BaseModel() {

    var overSrcId: String? = null
    var overSrcTitle: String? = null
    var sortTitle: String? = null
    var sortType: Int? = null
    var subFilterIds: String? = null
    var subFilterTitle: String? = null
    var subFilterType: Int? = null
    var isSortType: Boolean = true;

    companion object {
        private const val serialVersionUID = -129435052331245L

        /**
         * Maps a search-type code to a Chinese label. Both 2 and 7 give manual input, 3 gives a
         * search-box suggestion, 8 gives history and 10 gives related search. Null or any other
         * code yields null.
         */
        fun getSearchType(integer: Int?): String? {
            return when (integer) {
                2, 7 -> "手动输入"
                3 -> "搜索框推荐词"
                8 -> "搜索历史"
                10 -> "相关搜索"
                else -> null
            }
        }
    }
}
