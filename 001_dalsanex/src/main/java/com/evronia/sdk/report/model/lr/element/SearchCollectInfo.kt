/*
 * Report payload for a follow or unfollow made from search, with constants for follow types and
 * for author or announcer sources.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * id and collectStatus are the only non-null properties. lrAlgorithm alone is a var, so
 * reassigning it also changes equals and hashCode.
 */
data class SearchCollectInfo(
    val any: Any?,
    val identifier: Int?,
    val lastPageId: String?,
    val searchKey: String?,
    val id: Long,
    val name: String? = null,
    val collectStatus: Int,
    val position: Int?,
    val pt: Int?,
    var lrAlgorithm: Int?,
    val srcId: Int?,
    val srcName: String?
) : BaseModel() {

    companion object {
        private const val serialVersionUID = -266343L

        const val TYPE_FOLLOW = 1 //关注
        const val TYPE_UNFOLLOW = 2 //取消关注

        // 来源id
        const val SRC_ID_AUTHOR = 2 //作者
        const val SRC_ID_ANNOUNCER = 3 //主播

        // 来源名称
        const val SRC_NAME_AUTHOR = "作者"
        const val SRC_NAME_ANNOUNCER = "主播"
    }
}
