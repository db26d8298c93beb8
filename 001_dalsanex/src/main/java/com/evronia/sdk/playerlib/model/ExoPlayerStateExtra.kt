/*
 * Keeps the raw playWhenReady flag and Player state int that mapPlaybackState attaches to each
 * PlaybackState.
 */
package com.evronia.sdk.playerlib.model

import java.io.Serializable

data class ExoPlayerStateExtra(
        val playWhenReady: Boolean, val playbackState: Int) : Serializable{
    companion object {
        // 如果要修改成员变量重新生成serialVersionID，则在serialVersionUID行
        private const val serialVersionUID = -6829951017110503882L
    }
}
