/*
 * Holds one report record for a content item, mostly in nullable fields. The secondary
 * constructors fill in null for what a caller lacks and chain into one another. The nine- and
 * ten-argument ones derive mediaType from actionPt, then reach the fifteen-argument one, which
 * calls the primary with name, lrOverallTraceId and lrAlgorithm set to null. getMediaType is a
 * separate code mapping that returns -1 for codes it does not list.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class ResReportInfo(
    val any: Any?,
    val identifier: Int?,
    val position: Int?,
    val id: Long?,
    val name: String?,
    val moduleId: String?,
    val moduleName: String?,
    val lastPageId: String?,
    val searchKey: String?,
    val traceId: String?,
    val modulePos: Int?,
    /**排位位置*/
    val overAllPos: Int?,
    val actionPt: Int?,
    open var mediaType: Int?,
    open var recTraceId: String?,
    open var moduleType: String?,
    open var lrOverallTraceId: String?,
    open var lrAlgorithm: String?,
    open var eagleTf: String? = null,
    open var recommendType: Int? = null,
) : BaseModel() {

    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it, and no constructor
     * sets it.
     */
    var subCollectName: String? = null

    /**
     * Same order as the primary constructor minus name, which is passed as null; recommendType
     * keeps its null default.
     */
    constructor(
        any: Any?,
        identifier: Int?,
        position: Int?,
        id: Long?,
        moduleId: String?,
        moduleName: String?,
        lastPageId: String?,
        searchKey: String?,
        traceId: String?,
        modulePos: Int?,
        overAllPos: Int?,
        actionPt: Int?,
        mediaType: Int?,
        recTraceId: String?,
        moduleType: String?,
        lrOverallTraceId: String?,
        lrAlgorithm: String?,
        eagleTf: String? = null

    ) : this(
        any, identifier, position, id, null, moduleId, moduleName,
        lastPageId, searchKey, traceId, modulePos, overAllPos, actionPt, mediaType, recTraceId, moduleType, lrOverallTraceId, lrAlgorithm, eagleTf
    )

    /**
     * Forwards with recTraceId set to null, so it also goes through the mediaType derivation.
     */
    constructor(
        any: Any?,
        identifier: Int?,
        position: Int?,
        mediaType: Int?,
        id: Long?,
        moduleId: String?,
        moduleName: String?,
        actionPt: Int?,
        traceId: String?,
    ) : this(
        any, identifier, position, mediaType, id, moduleId, moduleName, actionPt, traceId, null
    )

    /**
     * Here actionPt only feeds the mediaType rule below: the stored actionPt is null, as are
     * lastPageId, searchKey, modulePos, overAllPos and moduleType.
     */
    constructor(
        any: Any?,
        identifier: Int?,
        position: Int?,
        mediaType: Int?,
        id: Long?,
        moduleId: String?,
        moduleName: String?,
        actionPt: Int?,
        traceId: String?,
        recTraceId: String?
    ) : this(
        any, identifier, position, id, moduleId, moduleName, null,
        null, traceId, null, null,
        null,
        // report media type derived from the passed type codes
        when {
            // actionPt is checked before mediaType, so actionPt 19 with mediaType 2 yields 2, not
            // 1.
            actionPt == 19 -> 2
            actionPt == 138 -> 3
            // Any other case, a null mediaType included, yields 0, never the -1 that getMediaType
            // gives.
            mediaType == 2 -> 1
            else -> 0
        },
        recTraceId, null
    )

    /**
     * Keeps only any, id, traceId and the non-null mediaType; every other field is null.
     */
    constructor(
        any: Any?,
        id: Long?,
        mediaType: Int,
        traceId: String?
    ) : this(
        any, null, null, id, null, null, null,
        null, traceId, null, null,
        null, mediaType, null, null
    )

    /**
     * Unlike the previous constructor, mediaType comes before id and moduleName is kept.
     */
    constructor(
        any: Any?,
        mediaType: Int,
        id: Long?,
        moduleName: String?,
        traceId: String?
    ) : this(
        any, null, null, id, null, moduleName, null,
        null, traceId, null, null,
        null, mediaType, null, null
    )

    /**
     * All fifteen values pass through in order; name, lrOverallTraceId, lrAlgorithm, eagleTf and
     * recommendType become null.
     */
    constructor(
        any: Any?,
        identifier: Int?,
        position: Int?,
        id: Long?,
        moduleId: String?,
        moduleName: String?,
        lastPageId: String?,
        searchKey: String?,
        traceId: String?,
        modulePos: Int?,
        overAllPos: Int?,
        actionPt: Int?,
        mediaType: Int?,
        recTraceId: String?,
        moduleType: String?
    ) : this(
        any, identifier, position, id, null, moduleId, moduleName,
        lastPageId, searchKey, traceId, modulePos, overAllPos, actionPt, mediaType, recTraceId, moduleType, null, null
    )

    companion object {
        private const val serialVersionUID = -0x67EBL

        /** Maps a raw media type code to the reported one, -1 when unknown. */
        fun getMediaType(mediaType: Int): Int {
            // For example, getMediaType(19) returns 2 and getMediaType(138) returns -1.
            return when (mediaType) {
                0 -> 0
                2 -> 1
                19 -> 2
                263 -> 7
                else -> -1
            }
        }
    }
}
