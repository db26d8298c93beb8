/*
 * Serializable, Gson-mapped chapter of an audio resource, carrying album, order, length, paging
 * and free flag, plus a string-keyed extras map created lazily. Equality and hashing use the same
 * nine fields, so equal chapters hash alike. The id, path, lastRecordTime and extras take no part
 * in either.
 */
package com.evronia.sdk.base.player.model

import com.evronia.sdk.base.tingshuEquals
import com.evronia.sdk.base.tingshuHash

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only id is fixed at construction; the other fields are mutable and default to zero or null,
 * except isFree, which starts true.
 */
class ChapterInfo(val id: Long) : Serializable {

    companion object {
        const val STATE_SHIELD = -2
        const val UNLOCK_TYPE_CAN_UNLOCK = 1
        const val UNLOCK_TYPE_UNLOCKED = 2
        const val serialVersionUID = -3235038014406726963L
    }

    var resourceId: Long = 0            // 资源 ID
    @SerializedName("bookAlbumId")
    var albumId: Long = 0            // 专辑 ID
    @SerializedName("baseEntityType")
    var entityType: Int = 0          // 资源所属类型，1 有声书 2 广播剧
    var section: Int = 0             // 章节顺序
    var sectionName: String? = null               // 章节名称
    var playCount: Int = 0            // 播放次数
    var path: String? = null                     // 资源地址
    var audioLength = 0L               // 音频长度
    var pageNum = 0                  // 页码
    var isFree = true               // 是否免费
    var lastRecordTime: Long = 0


    /**
     * An insertion-ordered map is created on the first put, so chapters that never store extras
     * hold no map; putting a repeated key overwrites the old value.
     */
    fun putExtras(key: String, value: Any) {
        if (extras == null) {
            extras = LinkedHashMap()
        }
        extras!![key] = value
    }

    private var extras: MutableMap<String, Any>? = null

    /**
     * Returns null when no map exists yet or the key is absent.
     */
    fun getExtras(key: String): Any? {
        extras?.let {
            it[key]?.let { obj ->
                return obj
            }
        }
        return null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val chapterInfo = other as ChapterInfo
        return entityType == chapterInfo.entityType &&
                albumId == chapterInfo.albumId &&
                resourceId == chapterInfo.resourceId &&
                section == chapterInfo.section &&
                playCount == chapterInfo.playCount &&
                audioLength == chapterInfo.audioLength &&
                pageNum == chapterInfo.pageNum &&
                isFree == chapterInfo.isFree &&
                tingshuEquals(sectionName, chapterInfo.sectionName)
    }

    /**
     * Hashes exactly the fields that equals compares, which keeps the equals and hashCode
     * contract.
     */
    override fun hashCode(): Int {
        return tingshuHash(
            entityType, albumId, resourceId, sectionName, section, playCount,
            audioLength, pageNum, isFree
        )
    }
}
