/*
 * Defines what a session provider must supply for the Exo session layer: it fills session
 * metadata, gives a description for a queue window, and can declare custom Exo commands, which
 * default to none.
 */
package dalsanex.tingshu.mediasupportexo

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat

interface ExoMediaControllerProvider {

    /**
     * 更新[MediaMetadataCompat]
     */
    fun updateMediaSessionMetadata(builder: MediaMetadataCompat.Builder, resync: Boolean = true)

    /**
     * [window]文件对应的[MediaDescriptionCompat]
     */
    fun getMediaDescription(window: Int): MediaDescriptionCompat?

    /**
     * 实现exo播放器控制的时候,exo相关的自定义指令
     */
    fun getExoCommands(): Array<String> {
        return emptyArray()
    }

}
