/*
 * Player component that decides whether playback uses a cache, which key an item is stored under,
 * and which Exo SimpleCache holds the data.
 */
package com.evronia.sdk.playerlib.player.component

import android.net.Uri

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.cache.SimpleCache

import com.evronia.sdk.playerlib.player.IPlayerComponent

interface IPlayerCacheComponent : IPlayerComponent {
    fun getCacheKey(uri: Uri, bundle: Map<String, Any?>?): String?

    fun getCacheEnable(): Boolean

    @OptIn(UnstableApi::class)
    fun getSimpleCacheForExo(): SimpleCache
}
