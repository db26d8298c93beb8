/*
 * When the player library asks to initialise the queue, the saved play queue is restored into the
 * given controller through PlayQueueHelp.
 */
package com.evronia.sdk.core.player.impl

import com.evronia.sdk.core.player.PlayQueueHelp
import com.evronia.sdk.playerlib.core.AbsPlayerController
import com.evronia.sdk.playerlib.core.PlayQueueInitializer

class PlayQueueInitializerImpl : PlayQueueInitializer {
    override fun init(playerController: AbsPlayerController) {
        PlayQueueHelp.recoverPlayQueue(playerController)
    }
}
