/*
 * Passes play-count calls to the PlayCounter configured in MediaPlayerSetting and does nothing
 * when none is configured.
 */
package com.evronia.sdk.playerlib.base

import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.playerlib.core.PlayCounter
import com.evronia.sdk.playerlib.player.MediaPlayerSetting

internal class PlayCountManager {

    companion object {
        private const val TAG = "PlayCountManager"
    }

    /**
     * Read once, when the object is built, so a PlayCounter set on MediaPlayerSetting after that
     * is not seen.
     */
    private val playCounter: PlayCounter? = MediaPlayerSetting.instance?.playCounter

    fun clear() {
        playCounter?.clear()
    }

    fun count(item: MediaItem<*>?) {
        playCounter?.count(item)
    }
}
