/*
 * Helpers for a player controller: building a Media3 progressive media source over OkHttp with
 * optional disk caching, registering broadcast receivers on a service, stepping through a random
 * play order, and passing record, queue and cache-switch requests to MediaPlayerSetting.
 * buildMediaSource is the playback entry point: it builds a MediaItem with a cache key, then
 * layers CacheDataSource over DefaultDataSource over an OkHttp factory whose client uses the
 * platform trust store. The cache key comes from ExoCacheManager.createCacheKey of the URI and
 * chapter name.
 */
package com.evronia.sdk.playerlib.core

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.extractor.DefaultExtractorsFactory
import com.evronia.sdk.base.Config
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.playerlib.HttpsUtils
import com.evronia.sdk.playerlib.player.MediaPlayerSetting
import com.evronia.sdk.playerlib.player.exo.cache.ExoCacheManager
import com.evronia.sdk.playerlib.player.exo.http.OkHttpDataSourceFactory
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import java.security.cert.X509Certificate
import okhttp3.OkHttpClient

object PlayerControllerExt {

    /**
     * DefaultDataSource serves file, asset and content URIs itself and passes network schemes to
     * the OkHttp factory given here.
     */
    private fun buildDataSourceFactory(
        context: Context,
        uri: Uri,
        canUseCache: Boolean
    ): DataSource.Factory {
        return DefaultDataSource.Factory(
            context,
            buildOkHttpDataSourceFactory(context, uri, canUseCache)
        )
    }

    @OptIn(UnstableApi::class)
    private fun buildMediaItem(
        item: MediaItem<*>?,
        uri: Uri,
        canUseCache: Boolean
    ): androidx.media3.common.MediaItem {
        // Without caching the custom cache key is null, so Media3 falls back to its default key
        // built from the URI.
        val cacheKey = if (canUseCache) {
            ExoCacheManager.createCacheKey(uri, getChapterName(item))
        } else null
        ProxyIManager.logProxyService?.d("lr_player"," cacheKey=${cacheKey}")
        return androidx.media3.common.MediaItem.Builder()
            .setUri(uri)
            .setCustomCacheKey(cacheKey)
            .build()
    }

    @OptIn(UnstableApi::class)
    private fun buildOkHttpDataSourceFactory(
        context: Context,
        uri: Uri,
        canUseCache: Boolean
    ): DataSource.Factory {
        // Timeouts come from Config values in seconds; applyPlatformTls runs after the copy, so
        // its socket factory and host name verifier replace whatever the base client had set.
        val clientBuilder = HttpsUtils().trustAllClient.newBuilder()
            .readTimeout(Config.OKHTTP_CLIENT_RES_READ_TIME_OUT.toLong(), TimeUnit.SECONDS)
            .connectTimeout(Config.OKHTTP_CLIENT_RES_CONNECT_TIME_OUT.toLong(), TimeUnit.SECONDS)
        applyPlatformTls(clientBuilder)
        setCusSocketFactory(clientBuilder)
        return OkHttpDataSourceFactory(
            clientBuilder.build(),
            MediaPlayerSetting.instance?.userAgent,
            if (canUseCache) DefaultBandwidthMeter.Builder(context).build() else null
        )
    }

    @OptIn(UnstableApi::class)
    fun buildMediaSource(
        context: Context,
        item: MediaItem<*>?,
        uri: Uri,
        canUseCache: Boolean
    ): MediaSource {
        ProxyIManager.logProxyService?.d("lr_player", "buildMediaSource 播放地址path部分：${uri.path}")
        val mediaItem = buildMediaItem(item, uri, canUseCache)
        // A URI with no last path segment counts as progressive; otherwise Util.inferContentType
        // reads the path, so ".../a.mp3" gives CONTENT_TYPE_OTHER and plays, while ".../a.m3u8"
        // gives HLS and is rejected by the when below.
        val type = if (uri.lastPathSegment.isNullOrEmpty()) C.CONTENT_TYPE_OTHER else {
            Util.inferContentType(uri)
        }
        ProxyIManager.logProxyService?.d("lr_player", "buildMediaSource canUseCache=${canUseCache}")
        val remoteDataSourceFactory = if (canUseCache) {
            // Same key as in buildMediaItem, computed again here only for the log line.
            val cacheKey = ExoCacheManager.createCacheKey(uri, getChapterName(item))
            ProxyIManager.logProxyService?.d(
                "lr_player",
                " hasCached=${ExoCacheManager.hasCached(ExoCacheManager.cache, cacheKey)} cacheKey=${cacheKey}"
            )
            // Reads come from the shared ExoCacheManager.cache through FileDataSource; misses are
            // fetched upstream over OkHttp and written back through CacheDataSink into the same
            // cache.
            CacheDataSource.Factory().apply {
                setCache(ExoCacheManager.cache)
                setUpstreamDataSourceFactory(
                    buildDataSourceFactory(
                        context,
                        uri,
                        true
                    )
                )
                setCacheReadDataSourceFactory(FileDataSource.Factory())
                setCacheWriteDataSinkFactory(CacheDataSink.Factory().apply {
                    setCache(ExoCacheManager.cache)
                })
                // FLAG_BLOCK_ON_CACHE makes a reader wait while another reader holds the same
                // cached span instead of bypassing the cache; FLAG_IGNORE_CACHE_ON_ERROR makes a
                // cache error switch the rest of the read to upstream.
                setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE or CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
            }
        } else {
            buildDataSourceFactory(context, uri, false)
        }
        return when (type) {
            C.CONTENT_TYPE_OTHER -> {
                // The load error policy gets a minimum loadable retry count of 2.
                ProgressiveMediaSource.Factory(
                    remoteDataSourceFactory,
                    DefaultExtractorsFactory()
                )
                    .setLoadErrorHandlingPolicy(
                        DefaultLoadErrorHandlingPolicy(
                            2
                        )
                    )
                    .createMediaSource(mediaItem)
            }
            else -> {
                // Any other inferred type, such as HLS, DASH or SmoothStreaming, ends in this
                // exception, which the caller must handle.
                throw IllegalStateException("Unsupported type: $type")
            }
        }
    }

    // Uses the platform trust store and host name verification for HTTPS connections
    private fun applyPlatformTls(clientBuilder: OkHttpClient.Builder) {
        // Initialising with a null KeyStore loads the platform's default CA certificates; first()
        // throws NoSuchElementException if no X509TrustManager comes back.
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        val trustManager = factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
        clientBuilder.sslSocketFactory(sslContext.socketFactory, trustManager)
            .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
    }

    // Hook for a custom socket factory; the client builder is currently left unchanged
    private fun setCusSocketFactory(clientBuilder: OkHttpClient.Builder) {
    }


    /**
     * Each receiver is registered with its own filter from the map; a null map does nothing. Call
     * unRegisterReceivers with the same map, since unregistering a receiver that was never
     * registered throws IllegalArgumentException.
     */
    fun registerReceivers(controller: AbsPlayerController, service: Service, map: Map<BroadcastReceiver, IntentFilter>?) {
        map?.keys?.forEach {
            service.registerReceiver(it, map[it])
        }
    }

    fun unRegisterReceivers(controller: AbsPlayerController, service: Service, map: Map<BroadcastReceiver, IntentFilter>?) {
        map?.keys?.forEach {
            service.unregisterReceiver(it)
        }
    }

    /**
     * Returns the value stored at the index after or before currentPos, wrapping at both ends:
     * with a list of size 3, prev from 0 reads index 2 and next from 2 reads index 0. An
     * out-of-range currentPos such as 10 also lands on index 0; an empty list throws
     * IndexOutOfBoundsException.
     */
    fun getRandomPlayNextPos(controller: AbsPlayerController, randomPlayPosList: List<Int>,
                                                 isPrev: Boolean,
                                                 currentPos: Int): Int {
        var currPos = if (isPrev) {
            currentPos - 1
        } else {
            currentPos + 1
        }

        when {
            currPos < 0 -> currPos = randomPlayPosList.size - 1
            currPos >= randomPlayPosList.size -> currPos = 0
        }

        return randomPlayPosList[currPos]
    }

    /**
     * Only items whose data is a ChapterInfo give a name; null items, other data and a null
     * sectionName give an empty string, which then goes into the cache key.
     */
    fun getChapterName(item: MediaItem<*>?): String {
        val chapterInfo = item?.data as? ChapterInfo
        return chapterInfo?.sectionName ?: ""
    }

    /**
     * Nothing is saved if no saver is configured or the item is null.
     */
    fun savePlayRecord(controller: AbsPlayerController, item: MediaItem<*>?, position: Long) {
        val playRecordSaver = MediaPlayerSetting.instance?.playRecordSaver
        if (playRecordSaver != null && item != null) {
            playRecordSaver.saveRecord(item, position)
        }
    }

    /**
     * Replaces the process-wide default SSL socket factory of HttpsURLConnection, which affects
     * every later connection that does not set its own. Certificate checks go to the platform
     * trust manager, with a log line for each check; setup failures are only printed.
     */
    fun trustAllHosts(controller: AbsPlayerController) {
        val trustAllCerts = arrayOf<TrustManager>(
            object : X509TrustManager {
                // Platform trust manager that performs the actual certificate chain validation
                private val platformTrustManager: X509TrustManager by lazy {
                    // Built lazily, so the platform trust store loads only on the first check.
                    val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    factory.init(null as KeyStore?)
                    factory.trustManagers.filterIsInstance<X509TrustManager>().first()
                }

                override fun getAcceptedIssuers(): Array<X509Certificate> {
                    return arrayOf()
                }

                override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
                    ProxyIManager.logProxyService?.i("ExoPlayerController", "checkClientTrusted")
                    platformTrustManager.checkClientTrusted(chain, authType)
                }

                override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
                    ProxyIManager.logProxyService?.i("ExoPlayerController", "checkServerTrusted")
                    platformTrustManager.checkServerTrusted(chain, authType)
                }
            }
        )

        try {
            val sc = SSLContext.getInstance("TLS")
            sc.init(null, trustAllCerts, SecureRandom())
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.socketFactory)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initPlayQueue(controller: AbsPlayerController, absPlayerController: AbsPlayerController) {
        // Lets the configured playQueueInitializer fill absPlayerController's queue; nothing
        // happens if no initializer is set.
        MediaPlayerSetting.instance?.playQueueInitializer?.init(absPlayerController)
    }

    fun savePlayQueue(controller: AbsPlayerController, list: List<MediaItem<*>>?) {
        // A null list is passed to the saver as is.
        MediaPlayerSetting.instance?.playQueueSaver?.saveQueue(list)
    }

    fun useCache(controller: AbsPlayerController): Boolean {
        // Caching is on when there is no setting, no switch, or the switch returns null.
        return MediaPlayerSetting.instance?.iPlayerSwitch?.playUseCacheSource() ?: true
    }
}
