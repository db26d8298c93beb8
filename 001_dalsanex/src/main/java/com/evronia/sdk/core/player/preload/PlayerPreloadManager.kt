/*
 * Extends AbsPlayerPreload and always returns 0 from canPreload, whatever context it receives.
 */
package com.evronia.sdk.core.player.preload

import android.content.Context

import com.evronia.sdk.playerlib.player.exo.preload.AbsPlayerPreload

class PlayerPreloadManager(context: Context) : AbsPlayerPreload(context) {
    override fun canPreload(context: Context): Int {
        return 0
    }
}
