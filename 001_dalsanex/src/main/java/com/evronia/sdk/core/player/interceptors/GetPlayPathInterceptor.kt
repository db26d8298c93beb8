/*
 * Fills in a chapter's play address before playback and records the address details on the item's
 * extension data. A resume from pause passes untouched. With a network connection, getPath picks
 * the request by entityType, and fetchPlayPath runs the API call on the IO dispatcher and then
 * reports through the callback on the main dispatcher. Without a network connection, only an item
 * that is fully downloaded and has a non-empty playUrl may play; anything else fails with -5. In
 * the shown code, isPreload only changes log text.
 */
package com.evronia.sdk.core.player.interceptors

import com.evronia.car.sdk.model.DnsCommonUtils
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.Config
import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.player.PlayInterceptorHelp
import com.evronia.sdk.core.player.model.ListenPathWrapper
import com.evronia.sdk.playerlib.base.NetUtil
import com.evronia.sdk.playerlib.core.InterceptorCallback
import com.evronia.sdk.playerlib.core.PrePlayInterceptor
import com.evronia.sdk.playerlib.player.MediaPlayerSetting
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @Description: 获取播放下载地址拦截器
 */
class GetPlayPathInterceptor : PrePlayInterceptor {

    override fun <T> interceptor(item: MediaItem<T>?, callback: InterceptorCallback) {
        val chapterInfo: ChapterInfo? = item?.data as? ChapterInfo
        // As in the other interceptors, a missing or non-ChapterInfo payload returns without
        // invoking the callback.
        if (chapterInfo == null) {
            return
        }
        //如果是暂停恢复播放则不需要走这个拦截器。
        if (PlayInterceptorHelp.isResumePlayOnPause(item)) {
            TLOG.d("PlayInterceptor", "[GetPlayPathInterceptor]:Success，从暂停恢复播放")
            callback.onSuccess(item)
            return
        }

        //有网络时从服务器鉴权获取地址，无网络时只能播放已下载的资源。
        if (NetUtil.isAvailable(Config.application)) {
            getPath(item, chapterInfo, callback)
        } else {
            if (isPlayLocalDownloadComplete(item)) {
                TLOG.d("PlayInterceptor", "[GetPlayPathInterceptor]:Success，离线逻辑，播放已下载资源")
                callback.onSuccess(item)
            } else {
                TLOG.e("PlayInterceptor", "[GetPlayPathInterceptor]:Error，离线逻辑，无法播放在线资源")
                callback.onError(-5, "当前无网络,无法获取数据", item)
            }
        }
    }

    companion object {
        /**
         * 判断本地资源是否下载完成
         */
        fun isPlayLocalDownloadComplete(item: MediaItem<*>): Boolean {
            val downloadStatus = MediaPlayerSetting.getInstance()?.iPlayerImplManager?.iAlbumDownloadStatus
            // Both conditions must hold: the download manager confirms completion and playUrl is
            // set. A missing player setting or download-status object yields false.
            if (downloadStatus?.checkDownLoadedComplete(item) == true && !item.playUrl.isNullOrEmpty()) {
                return true
            }
            return false
        }

        /**
         * 进行鉴权获取下载地址
         */
        fun getPath(mediaItem: MediaItem<*>, chapterInfo: ChapterInfo, callback: InterceptorCallback, isPreload: Boolean = false) {
            // entityType 1 is handled as an audiobook and 2 as a program; any other value fails
            // with -1 before any request is made.
            if (chapterInfo.entityType == 1) {
                getBookPlayPath(mediaItem, chapterInfo, callback, isPreload)
            } else if (chapterInfo.entityType == 2) {
                getProgramPlayPath(mediaItem, chapterInfo, callback, isPreload)
            } else {
                //未知的资源类型
                TLOG.e("PlayInterceptor", "[GetPlayPathInterceptor]:Error，isPreload=$isPreload，在线逻辑，未找到对应的资源类型，获取播放地址失败")
                callback.onError(-1, "未找到对应的资源类型，获取播放地址失败", mediaItem)
            }
        }

        /**
         * 从网络获取播放地址
         */
        private fun fetchPlayPath(
            parentId: Long,
            entityType: Int,
            opType: Int,
            resourceId: Long,
            section: Long,
            playUrl: String?,
            mediaItem: MediaItem<*>,
            callback: InterceptorCallback,
            isPreload: Boolean,
        ) {
            // Each call starts a new Main-dispatcher coroutine, so the callback is always invoked
            // on the main thread even though the request runs on IO.
            CoroutineScope(Dispatchers.Main).launch {
                var result: DataResult<ListenPathWrapper>? = null
                withContext(Dispatchers.IO) {
                    result = OpenSDK.api().fetchChapterPathSync(parentId, entityType, resourceId, section, opType)
                }
                // Download state is checked after the request returns, so a download that finished
                // while waiting still counts as local.
                val isLocal = isPlayLocalDownloadComplete(mediaItem)
                // Success needs status 0 and a non-empty path. A downloaded item keeps its
                // existing playUrl so it still plays the local file, but its extension data is
                // refreshed all the same.
                if (result?.status == 0 && !result?.data?.pathInfo?.path.isNullOrEmpty()) {
                    if (!isLocal) {
                        TLOG.d("PlayInterceptor", "[GetPlayPathInterceptor]:Success，isPreload=$isPreload，在线逻辑，服务器鉴权成功，播放在线资源")
                        mediaItem.playUrl = result?.data?.pathInfo?.path
                    } else {
                        TLOG.d("PlayInterceptor", "[GetPlayPathInterceptor]:Success，isPreload=$isPreload，在线逻辑，服务器鉴权成功，播放已下载资源")
                    }
                    // The non-null assertions rely on the status and path checks just above. The
                    // sixth argument is the local-minus-server clock offset; for example, local
                    // 1000500 and server 1000000 give 500.
                    result!!.data!!.pathInfo!!.apply {
                        //更新扩展数据中的地址信息。
                        DnsCommonUtils.getExtData(mediaItem).setAllData(
                            path,
                            HttpURLConnection.HTTP_OK,
                            "",
                            expiredTime,
                            serverTime,
                            (System.currentTimeMillis() - serverTime),
                            fileSize,
                            pathMeta
                        )
                    }
                    callback.onSuccess(mediaItem)
                } else if (isLocal && result == null) {
                    TLOG.d("PlayInterceptor", "[GetPlayPathInterceptor]:Success，isPreload=$isPreload，在线逻辑，因为网络问题导致鉴权失败，播放已下载资源")
                    callback.onSuccess(mediaItem)
                } else {
                    // Clears stale address data on failure so a previous successful path is not
                    // reused.
                    DnsCommonUtils.getExtData(mediaItem).resetAllData()
                    val msg = result?.msg
                    // With no result, the code falls back to -3; an empty server message falls
                    // back to the default text.
                    val code = result?.status ?: -3
                    if (!msg.isNullOrEmpty()) {
                        callback.onError(code, msg, mediaItem)
                    } else {
                        callback.onError(code, "获取下载地址失败", mediaItem)
                    }
                    TLOG.e("PlayInterceptor", "[GetPlayPathInterceptor]:Error，isPreload=$isPreload，在线逻辑，服务器鉴权不通过，status=$code,msg=$msg")
                }
            }
        }

        /**
         * 有声书获取播放地址
         */
        private fun getBookPlayPath(item: MediaItem<*>, info: ChapterInfo, callback: InterceptorCallback, isPreload: Boolean) {
            // Audiobooks request entityType 1 with opType 0, and the Int section is widened to
            // Long for the API.
            fetchPlayPath(info.albumId, 1, 0, info.resourceId, info.section.toLong(), item.playUrl, item, callback, isPreload)
        }

        /**
         * 节目获取播放地址
         */
        private fun getProgramPlayPath(item: MediaItem<*>, info: ChapterInfo, callback: InterceptorCallback, isPreload: Boolean) {
            // Programs differ from books only in passing entityType 2.
            fetchPlayPath(info.albumId, 2, 0, info.resourceId, info.section.toLong(), item.playUrl, item, callback, isPreload)
        }
    }
}
