/*
 * Wraps an optional IPlayerNotify so that prepare and stop first halt the preloader held in
 * MediaPlayerSetting, then tell the wrapped listener. Error calls pass straight through, and with
 * no listener both service queries return true.
 */
package com.evronia.sdk.playerlib.core

import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.base.player.service.IPlayerNotify
import com.evronia.sdk.playerlib.player.MediaPlayerSetting

class PlayerNotifyWrapper(var iPlayerNotify: IPlayerNotify?) : IPlayerNotify {


    override fun onPrepare() {
        // On prepare the preload count is reset as well as stopped; onStop only stops it.
        MediaPlayerSetting.instance?.iPlayerImplManager?.absPlayerPreload?.run {
            resetCount()
            stop()
        }
        iPlayerNotify?.onPrepare()
    }

    override fun onStop() {
        MediaPlayerSetting.instance?.iPlayerImplManager?.absPlayerPreload?.stop()
        iPlayerNotify?.onStop()
    }

    override fun onPlayError(e: Exception) {
        iPlayerNotify?.onPlayError(e)
    }

    override fun onResError(code: Int, msg: String, mediaItem: MediaItem<*>) {
        iPlayerNotify?.onResError(code, msg, mediaItem)
    }

    override fun playerServiceDestroy(): Boolean {
        return iPlayerNotify?.playerServiceDestroy() ?: true
    }

    override fun playerServiceLaunched(): Boolean {
        return iPlayerNotify?.playerServiceLaunched() ?: true
    }

}
