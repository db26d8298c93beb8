/*
 * Holds an optional IMediaSessionProvider, and release sets it back to null.
 */
package com.evronia.sdk.base.player.provider

import com.evronia.sdk.base.player.service.IMediaSessionProvider

class PlayerProvider {
    var iMediaSessionProvider: IMediaSessionProvider? = null

    fun release(){
        iMediaSessionProvider = null
    }
}
