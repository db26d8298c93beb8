/*
 * Immutable BaseModel data for a VIP entrance report; the secondary constructors fill either
 * source type plus identifier flag, or media id plus media type, leaving the other pair null.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * classname：VipEntranceInfo<p>
 */
data class VipEntranceInfo(
    val any: Any?,
    val srcId: Int?,
    val traceId: String? = null,
    val mediaId: Long? = null,
    val mediaType: Int? = null,
    val srcType: Int? = null,
    val identifier: Boolean = true
) : BaseModel() {

    /**
     * Both media fields stay null here.
     */
    constructor(any: Any?, srcId: Int?, traceId: String?, srcType: Int?, identifier: Boolean) : this(
        any,
        srcId,
        traceId,
        null,
        null,
        srcType,
        identifier
    )

    /**
     * srcType stays null and identifier keeps its default of true.
     */
    constructor(
        any: Any?, srcId: Int?, traceId: String?, mediaId: Long?, mediaType: Int?
    ) : this(
        any,
        srcId,
        traceId,
        mediaId,
        mediaType,
        null
    )

    companion object {
        // 主动续费
        const val VIP_RENEWAL = 1
        // 试看转购
        const val VIP_RECHARGE_TRIAL = 2
        // 非会员立购
        const val VIP_RECHARGE_IMMEDIATELY = 3

        const val ACTIVITY = 4
    }
}
