/*
 * Lazily builds one media3 SimpleCache in the scoped audio cache directory. Its size is capped by
 * a least-recently-used evictor whose byte limit comes from a stored setting, or 100 MB if there
 * is none. initExoCache must run before the first read of cache for the cache to get a database
 * provider; otherwise it is built without one. Helpers build cache keys from the current item's
 * URL path plus chapter name, report whether a key is missing, partly or fully cached, log spans,
 * and remove spans for one key or for all keys.
 */
package com.evronia.sdk.playerlib.player.exo.cache

import android.content.Context
import android.net.Uri

import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache

import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.storage.ScopedStorageManager
import com.evronia.sdk.playerlib.PlayerManager
import com.evronia.sdk.playerlib.core.PlayerControllerExt

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * exo缓存
 */
@UnstableApi
object ExoCacheManager {

    const val CACHE_TYPE_NONE = -1
    const val CACHE_TYPE_PART = 0
    const val CACHE_TYPE_COMPLETE = 1

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes, which fits in Int arithmetic before the widening to
     * Long.
     */
    const val CACHE_SIZE: Long = 100 * 1024 * 1024 //100M

    private var simpleCache: SimpleCache? = null
    private var standaloneDatabaseProvider: StandaloneDatabaseProvider? = null

    private fun createSimpleCache(maxBytes: Long, cacheDir: String): SimpleCache {
        return with(
            LeastRecentlyUsedCacheEvictor(maxBytes),
        ) {
            // Uses the database-backed constructor when initExoCache has set a provider, and falls
            // back to the two-argument constructor otherwise.
            standaloneDatabaseProvider?.run {
                SimpleCache(
                    File(cacheDir),
                    this@with,
                    this,
                )
            } ?: SimpleCache(File(cacheDir), this@with)
        }
    }

    fun initExoCache(context: Context) {
        standaloneDatabaseProvider = StandaloneDatabaseProvider(context)
    }

    private fun getCacheSize(): Long {
        // A missing store service and an unset setting both yield -1. Any negative value selects
        // CACHE_SIZE, while zero is passed through unchanged.
        val settingSize = ProxyIManager.storeProxyService?.getLong("cached_size_setting", -1L)
            ?: -1L
        ProxyIManager.logProxyService?.d("lr_player_preload", " settingSize=$settingSize")
        return if (settingSize < 0) CACHE_SIZE else settingSize
    }

    /**
     * The size and path are read only when the cache is first created, so later changes to the
     * setting do not affect an existing cache instance.
     */
    val cache: SimpleCache get() {
        if (null == simpleCache) {
            simpleCache = createSimpleCache(getCacheSize(), ScopedStorageManager.audioCachePath)
        }
        return simpleCache!!
    }

    /**
     * 清空缓存数据
     */
    fun clearCache(simpleCache: SimpleCache) {
        // Spans are removed key by key. This empties the stored data but leaves the cache instance
        // open and reusable.
        val cacheKeys: Set<String> = simpleCache.getKeys()
        // 根据键值key遍历所有的item，并且移除
        for (key in cacheKeys) {
            val cacheSpans = simpleCache.getCachedSpans(key)!!
            for (cacheSpan in cacheSpans) {
                simpleCache.removeSpan(cacheSpan)
            }
        }
    }

    fun getKeyForMediaItem(): String? {
        val absPlayerController = PlayerManager.getPlayController()
        val mediaItem = absPlayerController?.getCurrentMediaItem()
        return ExoCacheManager.createCacheKey(
            mediaItem?.playUrl?.let { Uri.parse(it) },
            PlayerControllerExt.getChapterName(mediaItem),
        )
    }

    /**
     * For example, a path "/a/b.mp3" with chapter "Ch1" gives "/a/b.mp3Ch1". A null uri puts the
     * text "null" in front of the chapter name, because of how Kotlin string templates render
     * null.
     */
    fun createCacheKey(uri: Uri?, chapterName: String): String {
        return "${uri?.path}$chapterName"
    }

    fun hasCached(simpleCache: SimpleCache?, cacheKey:String): Boolean {
        // Returns true if any span exists for the key, even a partial one. A null cache or any
        // thrown exception yields false.
        return try {
            simpleCache?.let {
                it.getCachedSpans(cacheKey).size > 0
            } ?: false
        } catch (e: Exception){
            e.printStackTrace()
            false
        }

    }

    /**
     * 查询是否完全缓存到对应的key 非全部拥有和无，在针对拥有的情况下 这里是否对应的KEY都被缓存了，也就是说，当前的资源都被缓存到了
     */
    fun querySimpleCacheByKey(simpleCache: SimpleCache?, cacheKey: String?, contentLength:Long): Int {
        // Looks for an exact key match. A matching key returns COMPLETE only when bytes 0 through
        // contentLength are all cached, and PART otherwise. A null cache or no matching key
        // returns NONE.
        simpleCache?.let { cache->
            for (key in cache.keys) {
                if (cacheKey == key) {
                    return if (cache.isCached(cacheKey, 0, contentLength)) {
                        CACHE_TYPE_COMPLETE
                    } else {
                        CACHE_TYPE_PART
                    }
                }

            }
        }
        return CACHE_TYPE_NONE
    }

    fun querySimpleCacheKeys(simpleCache: SimpleCache?){
        simpleCache?.let { cache->
            for (key in cache.keys) {
                ProxyIManager.logProxyService?.d("lr_player_preload"," querySimpleCacheKeys key=$key")
                for (cacheSpan in cache.getCachedSpans(key)){
                    // Formats the last-modified time of each span's backing file for the debug log
                    // line.
                    val sdf = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
                    ProxyIManager.logProxyService?.d("lr_player_preload"," querySimpleCacheKeys CacheSpan key=${cacheSpan.key} position=${cacheSpan.position} length=${cacheSpan.length} file.path=${cacheSpan.file?.absolutePath} name=${cacheSpan.file?.name} file.create_time=${sdf.format(Date(cacheSpan.file!!.lastModified()))}")

                }
            }
        }
    }

    fun deleteCacheSpan(simpleCache: SimpleCache?, cacheKey: String?){
        // A null or empty key returns without touching the cache.
        if(cacheKey.isNullOrEmpty()){
            return
        }
        simpleCache?.let{
            for (span in it.getCachedSpans(cacheKey)) {
                try {
                    it.removeSpan(span)
                } catch (e: Cache.CacheException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
