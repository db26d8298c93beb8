/*
 * Carries one follow-author element for reporting: author id and name, a follow or unfollow
 * status, and an element value.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 关注作者
 */
data class CollectButtonInfo(
    val any: Any?,
    val authorId: Long,
    val author: String?,
    /**
     * 1：关注 2：取消关注
     */
    val collectStatus: Int,
    val elementVal: Long,
) : BaseModel() {
    companion object {
        private const val serialVersionUID = -2660345L
        /**
         * Named values for collectStatus.
         */
        const val TYPE_FOLLOW = 1
        const val TYPE_UNFOLLOW = 2
    }
}
