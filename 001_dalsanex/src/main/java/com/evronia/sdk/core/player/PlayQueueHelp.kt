/*
 * Rebuilds the last play queue on an IO coroutine from the most recent play record: its chapter is
 * decoded, the stored album detail is looked up, and chapters come either from the download
 * provider or from a cached chapter-list JSON, with one synchronous page fetch when the cache is
 * missing or empty. The chapters become media items, and the recorded chapter gets its saved
 * position and total time. On the main thread the controller is seeked, given the saved speed, and
 * then either started or only loaded, depending on a stored setting. _playQueueRecover and
 * MediaSessionPlayerControllerCallback.isInitPlayQueueFinish report the outcome.
 */
package com.evronia.sdk.core.player

import androidx.lifecycle.MutableLiveData
import dalsanex.tingshu.mediasupport.MediaSessionManager
import dalsanex.tingshu.mediasupportexo.updateMediaSessionMetadataFromProvide
import com.google.gson.reflect.TypeToken
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.extension.getAlbumName
import com.evronia.sdk.base.player.DataType
import com.evronia.sdk.base.player.EntityType
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.db.AppDataBaseManager
import com.evronia.sdk.core.utils.ChapterUtils
import com.evronia.sdk.playerlib.base.MediaSessionPlayerControllerCallback
import com.evronia.sdk.playerlib.core.AbsPlayerController
import com.evronia.sdk.playerlib.player.MediaPlayerSetting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PlayQueueHelp {

    /**
     * Observers first get null when a recovery starts, and later get the album name of the
     * restored item, but only when the queue was loaded without auto-play; postValue lets both be
     * sent from the IO thread.
     */
    val _playQueueRecover = MutableLiveData<String>()

    /**
     * 恢复播放内容
     */
    fun recoverPlayQueue(playerController: AbsPlayerController) {
        // The scope is new and tied to no lifecycle; database reads, Gson parsing and the network
        // fetch run here, and only the controller calls switch to Main.
        CoroutineScope(Dispatchers.IO).launch {
            _playQueueRecover.postValue(null)
            // With no play record, or below with a chapter JSON that cannot be decoded, the
            // coroutine ends without setting isInitPlayQueueFinish.
            val playRecord = AppDataBaseManager.appDatabase.playRecordDao.queryLastPlayRecord()
                ?: return@launch
            val trackInfo = TryCatchGson().fromJson(playRecord.dataJson, ChapterInfo::class.java)
                ?: return@launch
            val chapterList = arrayListOf<ChapterInfo>()
            var albumCover: String? = null
            var albumName: String? = null
            // Stays true when no album detail is stored, so the chapters keep their stored order.
            var isOrder: Boolean = true
            val resourceType = trackInfo.entityType
            val parentId = trackInfo.albumId
            val albumDetail =
                AppDataBaseManager.appDatabase.albumDetailDao.queryDetail(parentId, resourceType)
            if (albumDetail != null) {
                albumCover = albumDetail.coverUrl
                albumName = albumDetail.name//对应专辑页面title
                isOrder = albumDetail.order
            }
            // Downloaded records take the queue from the download status provider; if any link of
            // that chain is null, the list stays empty and nothing is restored.
            if (playRecord.dataType == DataType.TYPE_DOWNLOAD) {//下载
                MediaPlayerSetting.instance?.iPlayerImplManager?.iAlbumDownloadStatus?.getDownloadedChapterList(
                    parentId,
                    resourceType
                )?.let { chapterList.addAll(it) }
            } else {
                ProxyIManager.logProxyService?.d(
                    "lr_player",
                    " PlayQueueHelp resourceType=$resourceType parentId=$parentId sectionName=${trackInfo.sectionName}"
                )
                // Online records need a stored album detail; without one the list stays empty.
                if (albumDetail != null) {
                    var tempList: List<ChapterInfo>? = null
                    val chapterListTable =
                        AppDataBaseManager.appDatabase.chapterListTableDao.queryChapterList(
                            parentId,
                            resourceType
                        )
                    val typeToken = object : TypeToken<List<ChapterInfo>>() {}.type
                    val parseData: List<ChapterInfo>? = TryCatchGson().fromJson(
                        chapterListTable?.data,
                        typeToken
                    )
                    // A null or empty parse result, including a missing cache row, falls through
                    // to a network fetch.
                    if (parseData == null || parseData.isEmpty()) {
                        var page = 1
                        // For books the page containing the recorded section is computed from the
                        // album's section count (0 when unknown); other types use page 1, and only
                        // that one page of 50 is fetched.
                        if (resourceType == EntityType.TYPE_BOOK) {//专辑获取
                            page = ChapterUtils.getPageNum(
                                trackInfo.section, 0, albumDetail.sections ?: 0
                            )
                        }
                        OpenSDK.api().fetchChapterListSync(
                            272,
                            parentId, resourceType, page, 50
                        )?.let {
                            tempList = it.data?.list
                        }
                    } else {
                        tempList = parseData
                    }
                    tempList?.let {
                        it.forEach { single ->
                            chapterList.add(single)
                        }
                    }
                    filterShieldData(chapterList)
                }
            }
            // An empty list skips the controller entirely, but the init flag below is still set.
            if (chapterList.isNotEmpty()) {
                var startPlayTime = 0L
                val mediaItems = arrayListOf<MediaItem<*>>()
                var playIndex = 0
                val dataType =
                    if (playRecord.dataType == DataType.TYPE_DOWNLOAD) DataType.TYPE_DOWNLOAD else DataType.TYPE_ONLINE//默认在线资源
                // 倒序专辑恢复为倒序队列
                if (!isOrder) {
                    // Reversing before indexing makes playIndex a position in the reversed list,
                    // e.g. a chapter at index 1 of five ends up at index 3.
                    chapterList.reverse()
                }
                //记录播放索引,播放进度位置
                chapterList.forEachIndexed { index, chapterInfo ->
                    val audioInfo = MediaItem(chapterInfo.path, dataType, chapterInfo)
                    // A match needs the same entity type, album id and resource id; with no match
                    // playIndex and startPlayTime stay 0, so the first item starts from the
                    // beginning, and with several matches the last one wins.
                    if (trackInfo.entityType == chapterInfo.entityType && trackInfo.albumId == chapterInfo.albumId && trackInfo.resourceId == chapterInfo.resourceId) {
                        playIndex = index
                        startPlayTime = playRecord.playPos
                        audioInfo.totalTime = playRecord.totalTime
                    }
                    //记录专辑noti下载图片
                    audioInfo.putExtra("key_cover", albumCover ?: "")
                    //记录专辑noti下载标题等信息
                    audioInfo.putExtra("key_name", albumName ?: "")
                    mediaItems.add(audioInfo)
                }
                withContext(Dispatchers.Main) {
                    if (mediaItems.isNotEmpty() && playIndex < mediaItems.size) {
                        // The saved position is handed over together with the chosen item before
                        // the list is loaded or played.
                        playerController.updateSeek(startPlayTime, mediaItems[playIndex])
                        // Defaults to true when the key is absent, but becomes false when the
                        // store service itself is null.
                        val isAutoPlay = ProxyIManager.storeProxyService?.getBoolean(
                            "setting_play_continue_last",
                            true
                        )
                            ?: false//是否自动播放
                        val speed: Float? = ProxyIManager.storeProxyService?.getFloat(
                            "setting_play_speed",
                            1.0f
                        )
                        // Speed is applied only when the store service exists, with 1.0f as its
                        // default.
                        speed?.let { playerController.setSpeed(it) }
                        if (isAutoPlay) {//自动播放
                            playerController.play(mediaItems, playIndex)
                        } else {//未自动播放
                            playerController.setPlayList(mediaItems, playIndex)
                            // Even though nothing plays, the media session metadata is refreshed
                            // from the provider so the session shows the restored item.
                            MediaSessionManager.updateMediaSessionMetadataFromProvide {
                                true
                            }
                            _playQueueRecover.postValue(mediaItems[playIndex].getAlbumName())
                        }
                    }
                }
            }
            // withContext suspends until the Main block finishes, so the flag is set only after
            // the controller calls.
            MediaSessionPlayerControllerCallback.isInitPlayQueueFinish = true
        }

    }

    fun filterShieldData(list: MutableList<ChapterInfo>) {
    }
}
