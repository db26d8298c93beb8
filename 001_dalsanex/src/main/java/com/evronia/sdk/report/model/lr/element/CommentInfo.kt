/*
 * Carries a like on a book comment entry, identified by id and entity type.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 书籍留言篇目点赞
 */
data class CommentInfo(
    val any: Any?,
    val id: Long,
    val entityType: Int,
) : BaseModel() {
    companion object {
        private const val serialVersionUID = -26603L
    }
}
