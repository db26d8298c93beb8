/*
 * True only when the item is the controller's current item by reference, has a non-empty playUrl
 * and is pausing; no controller gives false.
 */
package com.evronia.sdk.core.player

import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.playerlib.PlayerManager

object PlayInterceptorHelp {

    fun isResumePlayOnPause(mediaItem: MediaItem<*>): Boolean {
        return if (PlayerManager.playController?.getCurrentMediaItem() === mediaItem &&
                !mediaItem.playUrl.isNullOrEmpty() && PlayerManager.playController?.isPausing == true) {
            true
        } else {
            false
        }
    }

}
