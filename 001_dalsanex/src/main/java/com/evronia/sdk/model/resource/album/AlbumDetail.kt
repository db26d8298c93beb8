/*
 * Holds one album's details, filled by Gson from server JSON and stored by Room in table
 * t_album_detail. Gson reads albumId from the JSON key bookAlbumId and entityType from
 * baseEntityType, and these two columns together form the row key. The announcer list is kept in
 * one text column through AnnouncerConverter. The same class is the element type of the album list
 * results and the payload of AlbumDetailResult.
 */
package com.evronia.sdk.model.resource.album

import androidx.room.Entity
import androidx.room.TypeConverters

import com.evronia.sdk.model.resource.announcer.Announcer
import com.evronia.sdk.model.resource.announcer.AnnouncerConverter

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Rows are keyed by the pair, so album id 5 with entity type 1 and album id 5 with entity type 2
 * are stored as two separate rows.
 */
@Entity(tableName = "t_album_detail", primaryKeys = ["albumId", "entityType"])
@TypeConverters(AnnouncerConverter::class)
open class AlbumDetail : Serializable {
    companion object {
        private const val serialVersionUID = 592173994435649958L

        /**
         * Named codes that callers can compare with payType; nothing in this class checks payType
         * against them.
         */
        const val PAY_TYPE_FREE = 0
        const val PAY_TYPE_WHOLE = 1
        const val PAY_TYPE_SINGLE = 2
        const val PAY_TYPE_SUBSCRIBE = 3
    }

    /**
     * 专辑id
     */
    @SerializedName(value = "bookAlbumId")
    var albumId: Long = 0
    /**
     * 专辑名
     */
    var name: String? = null
    /**
     * 封面图
     */
    var coverUrl: String? = null

    var vipLibrary: Boolean = false

    /**
     * 播放量
     */
    var playCount: Long = 0
    /**
     * 节目数
     */
    var sections: Int? = null

    /**
     * 专辑描述
     */
    var description: String? = null
    /**
     * 收藏人数
     */
    var collectionCount: Int = 0

    /**
     * 主播
     */
    var announcer: String? = null
    /**
     * 主播列表
     */
    var announcerList: List<Announcer>? = null
    /**
     * 作者
     */
    var author: String? = null

    /**
     * 时长
     */
    var length: Long? = null
    /**
     * 类型名称
     */
    var typeName: String? = null
    /**
     * 专辑类型
     */
    @SerializedName(value = "baseEntityType")
    var entityType: Int = 0
    /**
     * 专辑收费类型
     */
    var payType: Int? = null

    var price: Double? = 0.0
    /**
     * 免费开始时间
     */
    var limitedFreeStartTime: String? = null
    /**
     * 免费结束时间
     */
    var limitedFreeEndTime: String? = null
    /**
     * 内容状态
     */
    var contentState: Int? = 0
    /**
     * 是否在线
     */
    var isOnline = true
    /**
     * 正序
     */
    var order = true
    /**
     * 推荐理由简述
     */
    var shortRecReason: String? = null
    /**
     * 推荐理由
     */
    var recReason: String? = null
    /**
     * 专辑评分
     */
    var score: String? = null
    /**
     * 是否免费
     */
    var isFree: Boolean? = null
    /**
     * 是否收藏
     */
    var isCollected: Boolean? = null
}
