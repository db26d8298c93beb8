/*
 * Carries play button report data; the two secondary constructors fill unsupplied entity and media
 * fields with null and leave pageId at its null default.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 播放按钮点击上报详情信息
 */
data class PlayButtonInfo(
    /**
     * 业务参数
     */
    val any: Any?,
    val entityId: Long?,
    val entityType: Int?,
    val chapterId: Long?,
    val fmName: String?,
    val fmId: Long?,
    val publishType: Int?,
    val traceId: String?,
    val identifier: String?,
    val pageId: String? = null,
) : BaseModel() {

    /**
     * Leaves entity id, type and chapter id null.
     */
    constructor(
        any: Any?,
        fmName: String?,
        fmId: Long?,
        publishType: Int?,
        traceId: String?,
        identifier: String?
    ) : this(any, null, null, null, fmName, fmId, publishType, traceId, identifier)

    /**
     * Only the payload, traceId and identifier are set; every other field is null.
     */
    constructor(
        any: Any?,
        traceId: String?,
        identifier: String?
    ) : this(any, null, null, null, null, null, null, traceId, identifier)

}
