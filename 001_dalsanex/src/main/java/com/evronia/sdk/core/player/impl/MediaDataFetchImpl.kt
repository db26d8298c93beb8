/*
 * Resolves the play path for a chapter item ahead of playback, unless the album download status
 * reports the item as fully downloaded. getPlayPath first asks isDownload. When the item is
 * downloaded, isDownload reports ERROR_STATUS_HAS_DOWNLOAD and the lookup stops. Otherwise
 * GetPlayPathInterceptor.getPath resolves the path.
 */
package com.evronia.sdk.core.player.impl

import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.core.player.interceptors.GetPlayPathInterceptor
import com.evronia.sdk.playerlib.core.IMediaDataFetch
import com.evronia.sdk.playerlib.core.InterceptorCallback
import com.evronia.sdk.playerlib.player.MediaPlayerSetting

class MediaDataFetchImpl : IMediaDataFetch {
    private fun isDownload(
        mediaItem: MediaItem<*>,
        chapterInfo: ChapterInfo,
        callback: InterceptorCallback
    ): Boolean {
        // A missing link anywhere in the settings chain yields false, so the item is treated as
        // not downloaded and its path is still fetched.
        val hasLoadComplete =
            MediaPlayerSetting.getInstance()?.iPlayerImplManager?.iAlbumDownloadStatus?.checkDownLoadedComplete(
                mediaItem
            ) ?: false
        if (hasLoadComplete) {
            callback.onError(
                InterceptorCallback.ERROR_STATUS_HAS_DOWNLOAD,
                " 该资源已下载，无需要预下载",
                mediaItem
            )
        }
        return hasLoadComplete
    }

    override fun getPlayPath(
        mediaItem: MediaItem<*>,
        callback: InterceptorCallback
    ) {
        try {
            // Data that is not a ChapterInfo throws here and is handled by the catch below.
            val chapterInfo = mediaItem.data as ChapterInfo
            if (isDownload(mediaItem, chapterInfo, callback)) {
                return
            }
            GetPlayPathInterceptor.getPath(mediaItem, chapterInfo, callback, true)
        } catch (e: Exception) {
            // Failures are only logged under the preload tag, falling back from the message to the
            // cause's message, and the callback is not called.
            ProxyIManager.getLogProxyService()
                ?.d("preload", e.message ?: (e.cause?.message ?: "empty error message"))
        }
    }
}
