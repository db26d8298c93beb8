/*
 * Each counted play advances the sleep-mode section count; the item itself is not used.
 */
package com.evronia.sdk.core.player.impl

import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.core.utils.SleepModePlayHelp
import com.evronia.sdk.playerlib.core.PlayCounter

class PlayCounterImpl : PlayCounter {
    override fun count(item: MediaItem<*>?) {
        SleepModePlayHelp.sleepModeSectionCount()
    }

    override fun clear() {

    }

}
