/*
 * Serializable, Gson-mapped details of an audio resource, covering identity, text, cover, counts,
 * tags and state. Helpers test for the finished state and, through TagUtils, for a VIP tag.
 */
package com.evronia.sdk.base.player.model

import com.evronia.sdk.base.common.model.TagItem
import com.evronia.sdk.base.util.TagUtils

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @Description:基础资源信息
 */
open class BaseResourceDetail : Serializable {

    var name: String? = null
    var author: String? = null
    var bestCover: String? = null
    var cover: String? = null
    var id: Long = 0
    /**
     * Gson reads desc, play and type from either the primary or the alternate JSON name.
     */
    @SerializedName(value = "desc", alternate = ["description"])
    var desc: String? = null
    @SerializedName(value = "play", alternate = ["playCount"])
    var play: Long = 0
    @SerializedName(value = "type", alternate = ["typeName"])
    var type: String? = null
    var typeId = 0
    var tags: List<TagItem>? = null
    var sections: Int = 0//总集数
    var state: Int = 0//状态，2:已完结
    var strategy: Long = 0//播放策略
    var fatherTypeId: Int = 0
    var sort: Int = 0
    var cantDown: Int = 0
    var freeEndTime: Long = 0
    var announcer: String? = null

    fun isEndState(): Boolean {
        return state == 2
    }

    fun isVIPTag(): Boolean {
        // Looks up a VIP tag in tags through TagUtils; any non-null match means VIP.
        val tagItem = with(TagUtils) { TAG_VIP.getTags(tags) }
        return tagItem != null
    }

    companion object {
        private const val serialVersionUID = -31905L
    }

}
