/*
 * Player notification hooks: resource errors go to PlayInterceptorDialog, both service lifecycle
 * checks return true, and the remaining callbacks do nothing.
 */
package dalsanex.tingshu.hd.player

import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.base.player.service.IPlayerNotify

class PlayerNotifyImpl : IPlayerNotify {

    override fun playerServiceLaunched(): Boolean {
        return true
    }

    override fun onResError(code: Int, msg: String, mediaItem: MediaItem<*>) {
        // Error codes such as -2000 and -5 from PlayLoginInterceptor reach the dialog through this
        // method.
        PlayInterceptorDialog.onPlayError(code, msg, mediaItem)
    }

    override fun onPlayError(e: Exception) {
    }

    override fun onStop() {

    }

    override fun onPrepare() {
    }

    override fun playerServiceDestroy(): Boolean {
        return true
    }
}
