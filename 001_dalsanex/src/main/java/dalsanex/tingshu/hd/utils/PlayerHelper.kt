/*
 * Starts playback of album chapters through the SDK player, building MediaItem queues from chapter
 * data. playAlbum and playChapter run on an IO coroutine. They read the user's recent-listen
 * record, load album detail from the local database or the network, fetch one page of chapters and
 * hand the queue to the player on the main thread. playAndGoToPlayer chooses one of four actions:
 * toggle the current chapter, jump within the existing queue, replace the queue through
 * setQueueAndPlay, or reload the album through playAlbum. When goPlayerPage is true, the final
 * player call is deferred through runWhenServiceCreated.
 */
package dalsanex.tingshu.hd.utils

import dalsanex.tingshu.hd.utils.LifecycleRegistry as ServiceLauncher
import dalsanex.tingshu.hd.utils.PurchaseUtils as AlbumPlayPolicy
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.base.player.service.IPlayerApi
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.db.AppDataBaseManager
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.utils.ChapterUtils
import com.evronia.sdk.model.resource.album.AlbumDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PlayerHelper {

    private const val TAG = "PlayerHelper==="

    var isPlayerVisible = false
    var isAutoPlayEnabled = true

    fun calculatePageNum(
        entityType: Int,
        listPos: Int,
        startPos: Int,
        sections: Int
    ): Int {
        // The page comes from ChapterUtils.getPageNum using list position, start position and
        // section count; entityType is accepted but not passed on.
        return ChapterUtils.getPageNum(listPos, startPos, sections)
    }

    fun playAlbum(albumId: Long, entityType: Int, isFromHistory: Boolean = false, goPlayerPage: Boolean = true) {
        // Passing 0L as sonId makes playChapter resume from the recent-listen record instead of a
        // specific chapter.
        playChapter(albumId, 0L, entityType, isFromHistory, goPlayerPage)
    }

    fun playChapter(
        albumId: Long,
        sonId: Long,
        entityType: Int,
        isFromHistory: Boolean, goPlayerPage: Boolean) {
        // Each call creates a fresh IO-bound scope, so the database reads and synchronous network
        // fetches stay off the main thread; player calls switch back to Main below.
        CoroutineScope(Dispatchers.IO).launch {
            val recentListen =
                AppDataBaseManager.getAppDatabase().syncRecentListenDao.query(
                    AccountHelper.userId,
                    entityType,
                    albumId
                )
            var playSection = sonId
            var playPos = 0L
            // With sonId 0, both the section and the seek position come from the recent-listen
            // record, or 0 when there is none. For example, listpos 12 and playpos 340 give
            // playSection 12 and playPos 340.
            if (sonId == 0L) {
                playSection = (recentListen?.listpos ?: 0).toLong()
            }
            if (sonId == 0L) {
                playPos = (recentListen?.playpos ?: 0).toLong()
            }
            TLOG.d(TAG, " playSection=$playSection playPos=$playPos sonId=${recentListen?.sonId}")
            // Local album detail is preferred; the network fetch is only made when the database
            // has no row.
            var albumDetail = AppDataBaseManager.getAppDatabase().albumDetailDao.queryDetail(albumId, entityType)
            if (albumDetail == null) {
                val result = OpenSDK.api().fetchAlbumDetailSync(272, albumId, entityType)
                albumDetail = result?.data?.detail
            }
            val order: Boolean = if (albumDetail != null){
                albumDetail.order
            } else {
                true
            }
            // Without album detail there is no cover, name or section count, so the user gets a
            // toast and the coroutine ends here.
            if (albumDetail == null) {
                withContext(Dispatchers.Main) {
                    TLOG.d(TAG, "albumDetail is null")
                    ToastUtils.showToastWithDuration("获取专辑详情失败",2000)
                    cancel("获取专辑详情失败")
                    TLOG.d(TAG, "albumDetail is null cancel now")
                }
                return@launch
            }
            val list = ArrayList<ChapterInfo>()
            // A stored non-zero page number wins; otherwise the page is derived from the saved
            // list position and the album's section count, with 0 standing in for missing values.
            val pageNum = if (recentListen != null && recentListen.pagenum != 0) {
                recentListen.pagenum
            } else {
                calculatePageNum(
                    entityType,
                    recentListen?.listpos ?: 0,
                    0,
                    albumDetail.sections ?: 0
                )
            }
            val result = OpenSDK.api().fetchChapterListSync(272, albumId, entityType, pageNum, 50)
            val chapterList = result?.data?.list
            if (!chapterList.isNullOrEmpty()) {
                for (chapterInfo in chapterList) {
                    // Each chapter is stamped with the page it was fetched from.
                    chapterInfo.pageNum = pageNum
                    list.add(chapterInfo)
                }
            }
            if (list.isNotEmpty()) {
                var seekPos = 0L
                var playIndex = 0
                val chapterInfoMediaList = ArrayList<MediaItem<*>>()
                // Reversal happens before the index loop, so playIndex refers to the reversed
                // order.
                if (!order) {
                    list.reverse()
                }
                for ((index, chapterInfo) in list.withIndex()) {
                    TLOG.d(TAG, " index=${index} chapterId=${chapterInfo.resourceId} name=${chapterInfo.sectionName}")
                    val mediaItem = MediaItem(
                        chapterInfo.path,
                        1,
                        chapterInfo
                    )
                    // A chapter matches only when entity type, album and section all equal the
                    // target; if none matches, playback starts at index 0 with seekPos 0. In the
                    // earlier example, the chapter with section 12 sitting at index 2 gives
                    // playIndex 2 and seekPos 340.
                    if (entityType == chapterInfo.entityType && albumId == chapterInfo.albumId && playSection == chapterInfo.section.toLong()) {
                        playIndex = index
                        seekPos = playPos
                        mediaItem.totalTime = chapterInfo.audioLength.toLong()
                    }
                    mediaItem.putExtra("key_cover", albumDetail.coverUrl ?: "")
                    mediaItem.putExtra("key_name", albumDetail.name ?: "")
                    chapterInfoMediaList.add(mediaItem)
                }
                TLOG.d(TAG, " playIndex=$playIndex")
                withContext(Dispatchers.Main) {
                    if (chapterInfoMediaList.isNotEmpty() && playIndex < chapterInfoMediaList.size) {
                        val api = OpenSDK.playApi()
                        // The seek is set on the target item before play starts, scaled by 1000,
                        // so 340 becomes 340000.
                        api.updateSeek(seekPos * 1000, chapterInfoMediaList[playIndex])
                        if (goPlayerPage) {
                            // The play call is held until the registered component's onCreate
                            // runs.
                            runWhenServiceCreated {
                                api.play(chapterInfoMediaList, playIndex)
                            }
                        } else {
                            api.play(chapterInfoMediaList, playIndex)
                        }
                    }
                }
            }
        }
    }

    /**
     * If AlbumPlayPolicy.isCurrentChapter is true for this album and the player's current resource
     * is the same one, playback only toggles. Otherwise, computedListPlay reloads the album. A
     * chapter missing from the queue, or a longer singleList, replaces the queue. Anything else
     * jumps to the chapter's index in the existing queue.
     */
    fun playAndGoToPlayer(
        singleList: List<ChapterInfo>?,
        currentChapterInfo: ChapterInfo,
        detail: AlbumDetail,
        startIndex: Int,
        computedListPlay: Boolean,
        goPlayerPage: Boolean
    ) {
        val playApi = OpenSDK.playApi()
        if (AlbumPlayPolicy.isCurrentChapter(currentChapterInfo.albumId, currentChapterInfo.entityType)) {
            val curChapterInfo = playApi.currentChapterInfo
            if (curChapterInfo != null && curChapterInfo.resourceId == currentChapterInfo.resourceId) {
                playApi.playOrPause()
            } else {
                if (computedListPlay) {
                    playAlbum(detail.albumId, detail.entityType, false, goPlayerPage)
                } else {
                    // Because && binds tighter than ||, the queue is replaced when the chapter is
                    // absent, or when a non-null singleList is longer than the current play list.
                    if (!isChapterQueued(playApi, currentChapterInfo) || singleList != null && singleList.size > playApi.playList.size) {
                        setQueueAndPlay(singleList, startIndex, detail, goPlayerPage)
                    } else {
                        var playIndex = startIndex // 默认值，如果后续没有赋值，使用公示参数
                        val playList = OpenSDK.playApi().getPlayList()
                        // The loop has no break, so if the resource appears more than once the
                        // last index wins; if it never appears, startIndex is kept.
                        for ((index, mediaItem) in playList.withIndex()) {
                            val innerChapterInfo = mediaItem.data as? ChapterInfo
                            // 找到当前章节的下标
                            if (innerChapterInfo != null && currentChapterInfo.resourceId == innerChapterInfo.resourceId) {
                                playIndex = index
                            }
                        }

                        // 注意上边循环代码可能修改了playIndex
                        val finalPlayIndex = playIndex
                        if (goPlayerPage) {
                            runWhenServiceCreated {
                                playApi.playIndexWithIntercept(
                                    finalPlayIndex,
                                    true
                                )
                            }
                        } else {
                            playApi.playIndexWithIntercept(finalPlayIndex, true)
                        }
                    }
                }
            }
        } else {
            if (computedListPlay) {
                // For an album that is not current, the recent-listen record decides. With no
                // record and a non-empty singleList, that list starts from index 0; otherwise
                // playAlbum resumes from history.
                CoroutineScope(Dispatchers.IO).launch {
                    val recentListen =
                        AppDataBaseManager.getAppDatabase().syncRecentListenDao.query(
                            AccountHelper.userId,
                            detail.entityType,
                            detail.albumId
                        )

                    withContext(Dispatchers.Main) {
                        if (recentListen == null && !singleList.isNullOrEmpty()){
                            setQueueAndPlay(singleList, 0, detail, goPlayerPage)
                        } else {
                            playAlbum(detail.albumId, detail.entityType, false, goPlayerPage)
                        }
                    }
                }
            } else {
                // Without computedListPlay, the given list simply replaces the queue at
                // startIndex.
                setQueueAndPlay(singleList, startIndex, detail, goPlayerPage)
            }
        }
    }

    fun setQueueAndPlay(singleList: List<ChapterInfo>?, startIndex: Int, detail: AlbumDetail?, goPlayerPage: Boolean) {
        // A null or empty list, or missing detail, leaves the player untouched.
        if (singleList.isNullOrEmpty()) return
        if (detail == null) return

        val chapterInfoMediaList = singleList.map { chapterInfo ->
            val url = chapterInfo.getExtras("playUrl") as? String
            // 非 http 开头的非空地址按本地资源处理
            val srcType = if (url.isNullOrEmpty()) 1 else if (url.startsWith("http")) 1 else 2
            MediaItem(url, srcType, chapterInfo, 0L).apply {
                putExtra("key_cover", detail.coverUrl)
                putExtra("key_name", detail.name)
            }
        }

        // When the album is already current, the new list is installed keeping the player's
        // current index, then playback jumps to startIndex. Otherwise startIndex becomes the
        // list's current position and playCurrent starts it.
        if (AlbumPlayPolicy.isCurrentChapter(detail.albumId, detail.entityType)) {
            val curIndex = OpenSDK.playApi().curMediaIndex
            OpenSDK.playApi().apply {
                setPlayList(
                    chapterInfoMediaList,
                    curIndex,
                    null
                )
                if (goPlayerPage) {
                    runWhenServiceCreated { playIndexWithIntercept(startIndex, true) }
                } else {
                    playIndexWithIntercept(startIndex, true)
                }
            }
        } else {
            OpenSDK.playApi().apply {
                setPlayList(
                    chapterInfoMediaList,
                    startIndex,
                    null
                )
                if (goPlayerPage) {
                    runWhenServiceCreated { playCurrent(true) }
                } else {
                    playCurrent(true)
                }
            }
        }
    }

    fun isChapterQueued(
        playApi: IPlayerApi,
        chapterInfo: ChapterInfo
    ): Boolean {
        // A queued item counts as the same chapter only if both resourceId and section match, so
        // the same resource under another section is treated as not queued.
        return playApi.getPlayList().any {
            val existInfo = it.data as? ChapterInfo
            existInfo?.resourceId == chapterInfo.resourceId && existInfo?.section == chapterInfo.section
        }
    }

    // 服务创建后执行回调
    private fun runWhenServiceCreated(callback: (() -> Unit)?) {
        // A new BaseLifecycleComponent is registered with ServiceLauncher on every call, and a
        // null callback makes its onCreate do nothing.
        ServiceLauncher.register("", object : BaseLifecycleComponent() {
            override fun onCreate() {
                callback?.invoke()
            }
        })
    }

}
