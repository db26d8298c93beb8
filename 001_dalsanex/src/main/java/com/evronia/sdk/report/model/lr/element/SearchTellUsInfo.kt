/*
 * Holds a search report entry's context (last page id, search key and algorithm), all nullable.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class SearchTellUsInfo(
        val any: Any?,
        val lastPageId: String?,
        val searchKey:String?,
        val algorithm:Int?
) : BaseModel() {

}
