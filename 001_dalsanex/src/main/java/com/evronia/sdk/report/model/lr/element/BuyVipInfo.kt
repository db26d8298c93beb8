/*
 * Report payload for buying a VIP membership. Every field except any is nullable and defaults to
 * null. The secondary constructors give shorter ways to build it.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class BuyVipInfo(
    val any: Any?,
    /* 唯一申请ID，覆盖已有“trace”字段的值 */
    val traceId: String? = null,
    /* 购买类型 */
    val elementVal: String? = null,
    /* 播放音频来源来源(依赖于主播放内容) */
    val srcId: Int? = null,
    /* 召回/会员状态 */
    val recallVipCtg: Int? = null,
    val mediaType: Int? = null,
    val mediaId: Long? = null,
    /* 商品id */
    val productId: Long? = null,
    /* 会员名称 */
    val produceName: String? = null
) : BaseModel() {

    /**
     * Sets only any and traceId. Every other field, including elementVal and srcId, ends up null.
     */
    constructor(any: Any?, traceId: String?) : this(
        any = any,
        traceId = traceId,
        elementVal = null,
        srcId = null
    )

    /**
     * Sets all fields after srcId to null explicitly. These are the same values the primary
     * constructor's defaults would give.
     */
    constructor(any: Any?, traceId: String?, elementVal: String?, srcId: Int?) : this(
        any = any,
        traceId = traceId,
        elementVal = elementVal,
        srcId = srcId,
        recallVipCtg = null,
        mediaType = null,
        mediaId = null,
        productId = null,
        produceName = null
    )

    /**
     * Membership codes: 0 for a regular membership and 1 for a recalled one. Nothing in this class
     * reads them.
     */
    companion object {
        /* 正式会员 */
        const val VIP_SUIT = 0
        /* 召回会员 */
        const val VIP_RECALL_SUIT = 1
    }
}
