/*
 * Supplies player switches: custom renderer factories are always allowed, auto-next reads a stored
 * flag that defaults to true, and cached sources are used when the stored int is 0 or absent.
 */
package com.evronia.sdk.core.player.impl

import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.playerlib.core.IPlayerParamSwitch

class DefaultIPlayerParamSwitchImpl : IPlayerParamSwitch {

    override fun canUserCusRenderersFac(): Boolean {
        return true
    }

    override fun isAutoNext(): Boolean {
        return ProxyIManager.getStoreProxyService()?.getBoolean(
            "key_setting_play_auto_next",
            true
        ) ?: true
    }

    override fun playUseCacheSource(): Boolean {
        return (ProxyIManager.getStoreProxyService()?.getInt(
            "key_play_use_cache",
            0
        ) ?: 0) == 0
    }
}
