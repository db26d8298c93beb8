/*
 * Author record data class in which authorId is required. lastPageId, searchKey, overallPos and
 * algorithm have no defaults, so the primary constructor needs them passed explicitly, possibly as
 * null.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * description：作者信息
 */
data class AuthorInfo(
    val any: Any?,
    val authorId: Long,
    val srcTitle: String? = null,
    val identifier: Int? = null,
    val lastPageId: String?,
    val searchKey: String?,
    val overallPos: Int?,
    val pt: Int? = null,
    val algorithm: String?,
    val pos: Int? = null,
    val traceId: String? = null,
    val srcOrder: Int? = null,
    val eagleTf: String? = null
) : BaseModel() {

    /**
     * Shortcut for callers that have only the author id and title: every other field becomes null,
     * with eagleTf taking its default.
     */
    constructor(any: Any?, authorId: Long, srcTitle: String?) : this(
        any = any,
        authorId = authorId,
        srcTitle = srcTitle,
        identifier = null,
        lastPageId = null,
        searchKey = null,
        overallPos = null,
        pt = null,
        algorithm = null,
        pos = null,
        traceId = null,
        srcOrder = null
    )
}
