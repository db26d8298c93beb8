/*
 * Immutable BaseModel data for a VIP category report; only the payload and trace id must be
 * passed, and every other field has a default.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * classname：VipCtgInfo<p>
 */
data class VipCtgInfo(
    val any: Any?,
    val traceId: String?,
    val recallVipCtg: Int? = null,
    val mediaType: Int? = null,
    val mediaId: Long? = null,
    val productId: Long? = null,
    val produceName: String? = null,

    val elementVal: String? = null,
    val subsidyType: Int = 0,
) : BaseModel() {
    /**
     * Takes produceName before traceId, unlike the primary order; media, product, category and
     * elementVal stay null, subsidyType 0.
     */
    constructor(any: Any?, produceName: String?, traceId: String?) : this(
        any,
        traceId,
        null,
        null,
        null,
        null,
        produceName
    )
}
