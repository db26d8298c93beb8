/*
 * Player lifecycle hooks: init with a context and adapter, then release; both do nothing by
 * default.
 */
package com.evronia.sdk.playerlib.player

import android.content.Context
import com.evronia.sdk.playerlib.core.IPlayerAdapter

interface IPlayerComponent {

    fun onInitPlayer(context: Context, adapter: IPlayerAdapter) {}

    fun release() {}
}
