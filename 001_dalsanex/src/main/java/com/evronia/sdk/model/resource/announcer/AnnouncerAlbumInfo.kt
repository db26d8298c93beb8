/*
 * A lighter, fully nullable album record for announcer listings. As in AlbumDetail, Gson maps
 * bookAlbumId to albumId and baseEntityType to entityType. Unlike AlbumDetail, it has no Room
 * mapping, score is an Int rather than a String, and playCount is an Int rather than a Long, so
 * both need converting before the two types are mixed.
 */
package com.evronia.sdk.model.resource.announcer

import com.google.gson.annotations.SerializedName

import java.io.Serializable

 class AnnouncerAlbumInfo : Serializable {
    companion object {
        private const val serialVersionUID = 4844879500140246927L
    }

    /**
     * 专辑id
     */
    @SerializedName(value = "bookAlbumId")
    var albumId: Long? = null
    /**
     * 专辑名
     */
    var name: String? = null
    /**
     * 封面图
     */
    var coverUrl: String? = null
    /**
     * 评分
     */
    var score: Int? = null
    /**
     * 播放量
     */
    var playCount: Int? = null
    /**
     * 专辑描述
     */
    var description: String? = null
    /**
     * 作者
     */
    var author: String? = null
    /**
     * 主播
     */
    var announcer: String? = null

    /**
     * 专辑类型
     */
    @SerializedName(value = "baseEntityType")
    var entityType: Int? = null
    /**
     * 内容状态
     */
    var contentState: Int? = null
    /**
     * 专辑收费类型
     */
    var payType: Int? = null
    /**
     * 类型名称
     */
    var typeName: String? = null
    /**
     * 价钱
     */
    var price: Double? = null
    /**
     * 推荐理由简述
     */
    var shortRecReason: String? = null
    /**
     * 推荐理由
     */
    var recReason: String? = null
}
