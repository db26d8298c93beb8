/*
 * Hands album-icon requests to the session provider held by the player provider, and does nothing
 * or returns null when none is set. Download requests are serialized on this object's lock.
 */
package com.evronia.sdk.core.player.session

import android.graphics.Bitmap
import com.evronia.sdk.base.player.service.IMediaSessionProvider
import com.evronia.sdk.playerlib.PlayerManager

object MediaDisplayImageManager {

    @Synchronized
    fun downloadDisPlayIcon(imgUrl: String) {
        val playerProvider = PlayerManager.getPlayerProvider()
        val sessionProvider: IMediaSessionProvider? = playerProvider.iMediaSessionProvider
        sessionProvider?.downloadDisPlayIcon(imgUrl)
    }

    fun getDisPlayIcon(imgUrl: String?): Bitmap? {
        val playerProvider = PlayerManager.getPlayerProvider()
        val sessionProvider: IMediaSessionProvider? = playerProvider.iMediaSessionProvider
        // A null URL returns null at once, without consulting the session provider.
        return sessionProvider?.getDisPlayIcon(imgUrl ?: return null)
    }

}
