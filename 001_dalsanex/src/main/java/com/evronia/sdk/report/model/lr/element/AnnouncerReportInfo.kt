/*
 * Immutable data class for an anchor report record, where every field except the untyped payload
 * is optional. Two secondary constructors cover common call shapes and fill the fields they omit
 * with null. Because it is a data class, equals and hashCode still compare all fourteen primary
 * properties, including the payload.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 主播上报信息
 */
data class AnnouncerReportInfo(
    val any: Any?,
    val identifier: Int? = null,
    val anchorId: Long? = null,//主播id
    val lastPageId: String? = null,
    val position: Int? = null,
    val searchKey: String? = null,
    val traceId: String? = null,
    val moduleId: String? = null,
    val moduleName: String? = null,
    val modulePos: Int? = null,
    val overAllPos: Int? = null,
    val actionPt: Int? = null,
    val algorithm: Int? = null,
    val eagleTf: String? = null
) : BaseModel() {

    /**
     * 仅带主播id与模块名
     */
    constructor(any: Any?, anchorId: Long, moduleName: String?) : this(
        any = any,
        identifier = null,
        anchorId = anchorId,
        lastPageId = null,
        position = null,
        searchKey = null,
        traceId = null,
        moduleId = null,
        moduleName = moduleName,
        modulePos = null,
        overAllPos = null
    )

    /**
     * This thirteen-argument form follows the primary order but leaves out eagleTf and always
     * passes it as null, so callers without that field do not need to name their arguments.
     */
    constructor(
        any: Any?,
        identifier: Int?,
        anchorId: Long?,
        lastPageId: String?,
        position: Int?,
        searchKey: String?,
        traceId: String?,
        moduleId: String?,
        moduleName: String?,
        modulePos: Int?,
        overAllPos: Int?,
        actionPt: Int?,
        algorithm: Int?
    ) : this(
        any, identifier, anchorId, lastPageId, position, searchKey, traceId, moduleId, moduleName,
        modulePos, overAllPos, actionPt, algorithm, null
    )

    companion object {
        // This uses the same serialVersionUID value as AssetsEntranceInfo.
        private const val serialVersionUID: Long = -26603
    }
}
