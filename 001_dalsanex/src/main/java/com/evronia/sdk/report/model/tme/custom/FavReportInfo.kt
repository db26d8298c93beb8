package com.evronia.sdk.report.model.tme.custom

import com.evronia.sdk.report.model.BaseModel

/**
 * 收藏操作上报信息
 * @param favType Int 收藏类型
 * @param favContentId Long 单曲/MV/歌单收藏的唯一ID(单曲-songid/MV-mvid/歌单资源id/电台资源-programId)
 * @param favFrom String? 收藏来源模块
 * @param favTarget Int 用于区分收藏的操作目标类型
 * @param favTargetId Long 用于区分收藏的操作目标id类型
 * @param favOpe Int 收藏接口的调用类型
 */
data class FavReportInfo(
    val favType: Int, // 收藏类型
    val favContentId: Long, // 单曲/MV/歌单收藏的唯一ID(单曲-songid/MV-mvid/歌单资源id/电台资源-programId)
    val favFrom: String?, // 收藏来源模块
    val favTarget: Int, // 用于区分收藏的操作目标类型
    val favTargetId: Long, // 用于区分收藏的操作目标id类型
    val favOpe: Int, // 收藏接口的调用类型
) : BaseModel() {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as fields change. Changing it
     * makes earlier serialized data fail to load.
     */
    companion object {
        private const val serialVersionUID = -26603L
    }
}
