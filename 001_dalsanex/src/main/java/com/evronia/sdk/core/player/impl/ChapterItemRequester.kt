/*
 * Loads neighbouring pages of an album's chapter list for the player queue. requestNextPage and
 * requestPrePage check connectivity and that the current item is an online item carrying
 * ChapterInfo. They take the page number from that item's pageNum and both call
 * fetchResourceChapterList. That method queries the OpenSDK API on the IO dispatcher and wraps
 * each returned chapter in a new online MediaItem. It reports through a ParseResultCallback, which
 * each caller adapts to the player's MusicItemsRequesterCallback.
 */
package com.evronia.sdk.core.player.impl

import com.evronia.sdk.base.Config
import com.evronia.sdk.base.extension.getAlbumCover
import com.evronia.sdk.base.extension.getAlbumName
import com.evronia.sdk.base.extension.setAlbumCover
import com.evronia.sdk.base.extension.setAlbumName
import com.evronia.sdk.base.player.DataType
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.core.openapi.callback.ParseResultCallback
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.playerlib.base.NetUtil
import com.evronia.sdk.playerlib.core.MusicItemsRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChapterItemRequester : MusicItemsRequester {
    /**
     * 获取资源章节列表
     * @param chapterInfo
     */
    private fun fetchResourceChapterList(
        currentMusicItem: MediaItem<*>,
        chapterInfo: ChapterInfo,
        curPageNum: Int,
        callback: ParseResultCallback<List<MediaItem<*>>>
    ) {
        val chapters = ArrayList<MediaItem<*>>()
        // A new main-dispatcher scope is made on each call, so onNext and onError always run on
        // the main thread and only the API call moves to IO.
        val main = CoroutineScope(Dispatchers.Main)
        // The new page belongs to the current item's album, so it takes that item's album cover and name.
        val display = currentMusicItem.getAlbumName()
        val bigCover = currentMusicItem.getAlbumCover()
        main.launch {
            val dataResult = withContext(Dispatchers.IO) {
                OpenSDK.api()
                    .fetchChapterListSync(
                        272,
                        chapterInfo.albumId,
                        chapterInfo.entityType,
                        curPageNum,
                        50
                    )
            }
            // A null result and a result with null data both count as a failed page load.
            val data = dataResult?.data
            if (null == data) {
                callback.onError(Throwable("获取下一页失败"))
                return@launch
            }
            val chapterDataList = data.list
            // A missing or empty list means there are no chapters past this page, and it is
            // reported as an error rather than as an empty onNext.
            if (chapterDataList.isNullOrEmpty()) {
                callback.onError(Throwable("本专辑全部章节已播放完，请选择其它专辑进行收听"))
                return@launch
            }

            for (item in chapterDataList) {
                // data type 1: chapter list item
                MediaItem<ChapterInfo>(null, DataType.TYPE_ONLINE, item).apply {
                    setAlbumCover(bigCover)
                    setAlbumName(display)
                    chapters.add(this)
                }
            }
            callback.onNext(chapters)
        }
    }

    override fun requestNextPage(
        currentMusicItem: MediaItem<*>?,
        callback: MusicItemsRequester.MusicItemsRequesterCallback,
        autoNext: Boolean
    ) {
        if (!NetUtil.isConnected(Config.application)) {
            callback.onError("网络异常,获取下一页数据失败")
            return
        }
        // The network check runs first, so an offline request gets the network message even when
        // the item is null.
        if (currentMusicItem == null || currentMusicItem.dataType != DataType.TYPE_ONLINE) {
            callback.onError("没有下一页数据")
            return
        }


        val chapterInfo = currentMusicItem.data as? ChapterInfo
        if (chapterInfo == null) {
            callback.onError("没有下一页数据")
            return
        }

        // The next page is one past the current item's page: a chapter from page 3 fetches page 4.
        val curPageNum = chapterInfo.pageNum + 1
        fetchResourceChapterList(currentMusicItem, chapterInfo, curPageNum,
            object : ParseResultCallback<List<MediaItem<*>>> {
                override fun onNext(mediaItems: List<MediaItem<*>>) {
                    callback.nextPageItems(mediaItems, autoNext)
                }

                override fun onError(e: Throwable) {
                    // The throwable's message is passed through, so callers see the specific
                    // failure or end-of-album text.
                    callback.onError(e.message)
                }
            })
    }

    override fun requestPrePage(
        currentMusicItem: MediaItem<*>,
        callback: MusicItemsRequester.MusicItemsRequesterCallback
    ) {
        // Unlike requestNextPage, offline and non-online items get the same message here.
        if (currentMusicItem.dataType != DataType.TYPE_ONLINE ||
            !NetUtil.isConnected(Config.application)
        ) {
            callback.onError("没有上一页数据")
            return
        }

        val chapterInfo = currentMusicItem.data as? ChapterInfo
        if (chapterInfo == null) {
            callback.onError("没有上一页数据")
            return
        }

        // A chapter from page 2 requests page 1, while pageNum 1 or lower has no earlier page and
        // ends with an error.
        if (chapterInfo.pageNum > 1) {
            fetchResourceChapterList(currentMusicItem, chapterInfo, chapterInfo.pageNum - 1,
                object : ParseResultCallback<List<MediaItem<*>>> {
                    override fun onNext(mediaItems: List<MediaItem<*>>) {
                        callback.prePageItems(mediaItems)
                    }

                    override fun onError(e: Throwable) {
                        // Every fetch failure, including the end-of-album case, is replaced with
                        // one fixed message.
                        callback.onError("获取上一页失败")
                    }
                })
        } else {
            callback.onError("没有上一页数据")
        }
    }

    override fun getEntityType(item: MediaItem<*>?): Int {
        // Returns -1 when the item is null or its data is not a ChapterInfo.
        return (item?.data as? ChapterInfo)?.entityType ?: -1
    }
}
