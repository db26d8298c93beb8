/*
 * Serializable result for recently played items: an optional total, refer, and a list of
 * ListenRecord entries read by Gson from recentListenList. Each ListenRecord is an AlbumDetail
 * extended with a log id, modification time, episode index, play progress and update type, all
 * defaulting to zero.
 */
package com.evronia.sdk.model.user.recent

import com.evronia.sdk.model.resource.album.AlbumDetail

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @description 最近播放返回
 */
class RecentListen : Serializable {
    /**
     * 列表总数量
     */
    var total: Int? = null

    var refer: String? = null

    /**
     * 列表
     */
    @SerializedName("recentListenList")
    var list: List<@JvmSuppressWildcards ListenRecord?>? = null


    /**
     * 播放记录详情
     */
    class ListenRecord : AlbumDetail() {
        /**
         * 最后收听相关信息id
         */
        var listenLogId: Long = 0

        /**
         * 记录修改时间
         */
        var modifyTime: Long = 0

        /**
         * 最后收听到那集的下标
         */
        var listPos: Int = 0

        /**
         * 最后收听的播放进度
         */
        var playPos: Int = 0

        // 更新类型
        var updateType = 0

        /**
         * The nested class declares its own serialVersionUID, separate from the outer class's.
         */
        companion object {
            private const val serialVersionUID = 5331764321976739954L
        }
    }

    companion object {
        private const val serialVersionUID = 6011560765156270928L
    }
}
