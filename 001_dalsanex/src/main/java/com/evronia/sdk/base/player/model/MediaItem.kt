/*
 * Serializable playable item pairing a typed payload and source code with a URL and duration, plus
 * a lazily created Bundle of Serializable extras keyed by string.
 */
package com.evronia.sdk.base.player.model

import android.os.Bundle

import java.io.Serializable

/**
 * @Description: 统一播放对象，支持在线，本地，下载
 */
open class MediaItem<T>(
    // 播放地址
    var playUrl: String? = null,
    // 数据类型，在线 1 || 下载 2 || 本地 3
    val dataType: Int,
    // 入队音频数据
    val data: T,
    // 音频总时长
    var totalTime: Long = 0

) : Serializable {

    private var mExtras: Bundle? = null

    /**
     * Returns defValue when no Bundle exists yet or the stored value is missing or null.
     */
    fun getExtra(key: String, defValue: Serializable?): Serializable? {
        return if (mExtras == null) {
            defValue
        } else {
            mExtras?.getSerializable(key) ?: defValue
        }
    }

    /**
     * The first put creates the Bundle.
     */
    fun putExtra(key: String, value: Serializable?) {
        if (mExtras == null) {
            mExtras = Bundle()
        }
        mExtras?.putSerializable(key, value)
    }

    companion object {

        private const val serialVersionUID = -74560428L
        const val KEY_COVER = "key_cover"
        const val KEY_NAME = "key_name"
    }
}
