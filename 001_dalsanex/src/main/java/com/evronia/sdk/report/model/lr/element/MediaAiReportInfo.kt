/*
 * Carries media and chapter fields fixed at construction, plus mutable extras set afterwards;
 * clickOnly is false when omitted.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class MediaAiReportInfo(
    val any: Any?,
    val textStatus: Int?,
    val mediaType: Int?,
    val mediaId: Long?,
    val mediaName: String?,
    val chapterId: Long?,
    val chapterName: String?,
    val clickOnly: Boolean = false
) : BaseModel() {
    /**
     * These body properties sit outside the data-class constructor, so equals, hashCode, toString
     * and copy ignore them, and a copy starts them at null.
     */
    var rankId: Long? = null
    var rankStr: String? = null
    var lrTextType: Int? = null
    var readTgtId: Long? = null
    var readTgtType: Int? = null
    var textTime: Long? = null
    var collectStatus: Int? = null
    var readTraceId: String? = null
    var identifier: String? = null

    companion object {
        private const val serialVersionUID = -71079805451513L
    }
}
