/*
 * Supplies the Exo cache hooks: a cache key built from the playing item, the shared SimpleCache
 * held by ExoCacheManager, and whether caching is on.
 */
package com.evronia.sdk.playerlib.player.component

import android.net.Uri

import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.cache.SimpleCache

import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.playerlib.core.PlayerControllerExt
import com.evronia.sdk.playerlib.player.MediaPlayerSetting
import com.evronia.sdk.playerlib.player.exo.cache.ExoCacheManager

@UnstableApi
class CacheComponent : IPlayerCacheComponent {

    /**
     * The key combines the uri with the chapter name of the MediaItem stored under
     * "playMusicItem". A missing bundle, a missing entry or a value that is not a MediaItem gives
     * null.
     */
    override fun getCacheKey(uri: Uri, bundle: Map<String, Any?>?): String? {
        val mediaItem = bundle?.get("playMusicItem") as? MediaItem<*>
        mediaItem?.let {
            return ExoCacheManager.createCacheKey(uri, PlayerControllerExt.getChapterName(mediaItem))
        }
        return null
    }

    override fun getSimpleCacheForExo(): SimpleCache {
        return ExoCacheManager.cache
    }

    /**
     * Caching stays on unless a param switch exists and turns it off.
     */
    override fun getCacheEnable(): Boolean {
        return MediaPlayerSetting.getInstance().iPlayerSwitch?.playUseCacheSource() ?: true
    }
}
