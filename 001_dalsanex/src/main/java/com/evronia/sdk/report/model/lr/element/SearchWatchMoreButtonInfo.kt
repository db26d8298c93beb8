/*
 * Holds a search report entry's context plus collection details, source content and an optional
 * map of extra parameters.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel
import java.util.HashMap

data class SearchWatchMoreButtonInfo(
        val any: Any?,
        val identifier: Int?= null,
        val lastPageId: String?,
        val searchKey:String?,
        val algorithm:Int?,
        val collectId:Long?,
        val collectName:String?,
        val srcContent:String?,
        val wrapParams: HashMap<String, Any?>?
) : BaseModel() {

}
