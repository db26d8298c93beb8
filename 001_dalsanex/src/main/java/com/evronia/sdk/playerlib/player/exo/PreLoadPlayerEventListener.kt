/*
 * Listens for player errors and finds the playlist item after the one now playing, which is a
 * candidate for preloading. The callback's success path logs and passes a non-null item to the
 * configured preloader.
 */
package com.evronia.sdk.playerlib.player.exo

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.playerlib.PlayerManager
import com.evronia.sdk.playerlib.core.InterceptorCallback
import com.evronia.sdk.playerlib.player.MediaPlayerSetting

class PreLoadPlayerEventListener : Player.Listener {

    val TAG = "preload"

    override fun onPlayerError(error: PlaybackException) {
        getPreLoadItem()
    }


    /**
     * Finds the current item by indexOf. For a 3-item list with the current item at index 1, it
     * returns index 2. At index 2, or if the item is absent (-1), it returns null. It also returns
     * null if there is no controller.
     */
    private fun getPreLoadItem(): MediaItem<*>? {
        val current = PlayerManager.playController?.getCurrentMediaItem()
        val playList = PlayerManager.playController?.getPlayList()
        val index = playList?.indexOf(current)

        if (playList != null && index != null && index != -1 && index < playList.size - 1) {
            return playList[index+1]
        }
        return null
    }


    private val callbackError = object : InterceptorCallback {
        override fun onError(code: Int, msg: String, item: MediaItem<*>?) {
        }
        override fun onStop(item: MediaItem<*>?) {    }
        // Null items are skipped. Otherwise the item goes to absPlayerPreload if the settings
        // chain is present.
        override fun onSuccess(item: MediaItem<*>?) {
            if (item == null) return
            ProxyIManager.logProxyService?.d(TAG, "开始预加载[容灾]")
            MediaPlayerSetting.getInstance()?.iPlayerImplManager?.absPlayerPreload?.preLoad(item)
        }
    }
}
