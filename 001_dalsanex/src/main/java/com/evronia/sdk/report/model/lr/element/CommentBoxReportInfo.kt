/*
 * Describes the report action of a comment box for one entity, by id and entity type.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 留言框-举报
 */
data class CommentBoxReportInfo(
    val any: Any?,
    val id: Long,
    val entityType: Int,
) : BaseModel() {
    /**
     * Values for entityType.
     */
    companion object {
        const val TYPE_BOOK = 0
        const val TYPE_PROGRAM = 1
        private const val serialVersionUID = -26603L
    }

    /**
     * Declared in the body, so equals, hashCode and copy ignore it; starts false.
     */
    var needShowReport: Boolean = false
}
