/*
 * Carries one jump's context as nullable fields for reporting; mediaType, lrAlgorithm and eagleTf
 * are var, so they can change after construction.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class JumpToReportInfo(
    val any: Any?,
    val identifier:Int?,
    val lastPageId:String?,//上一个页面
    val searchKey:String?,
    val traceId:String?,
    val position:Int?,
    val overAllPos:Int?,
    var mediaType:Int?,
    val mediaId:Long?,
    val pt:Int?,
    val srcTitle:String?,
    var lrAlgorithm:Int?,
    var eagleTf:String?) : BaseModel() {
    companion object {
        /**
         * Fixed version tag for this class's Java serialized form.
         */
        private const val serialVersionUID = -2634534L
    }
}
