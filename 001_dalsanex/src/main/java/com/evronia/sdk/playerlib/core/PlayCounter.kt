/*
 * Counting hook that takes a nullable media item, plus a clear method.
 */
package com.evronia.sdk.playerlib.core

import com.evronia.sdk.base.player.model.MediaItem

interface PlayCounter {

    fun count(item: MediaItem<*>?)

    fun clear()
}
