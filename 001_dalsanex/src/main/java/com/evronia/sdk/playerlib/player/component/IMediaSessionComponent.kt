/*
 * Player component that attaches a player adapter to the media session for a given context.
 */
package com.evronia.sdk.playerlib.player.component

import android.content.Context

import com.evronia.sdk.playerlib.core.IPlayerAdapter
import com.evronia.sdk.playerlib.player.IPlayerComponent

interface IMediaSessionComponent : IPlayerComponent {
    fun bindPlayer(context: Context, playerOption: IPlayerAdapter)
}
