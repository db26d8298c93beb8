/*
 * Saves the latest playback progress off the calling thread, so saveRecord returns at once. Each
 * save runs on a ten-thread pool shared by all instances and replaces the single stored play
 * record with a row built from the item's serialized data, duration and total time. Online and
 * download items also produce a recent-listen entry, filled in with cover and section count from
 * any cached album detail, and then a per-chapter listened-time row. The recent-listen entry is
 * handed over before the chapter row is written, and all of it runs inside one Observable
 * emission.
 */
package com.evronia.sdk.core.player.impl

import com.evronia.sdk.base.extension.albumName
import com.evronia.sdk.base.player.DataType
import com.evronia.sdk.base.player.EntityType
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.db.AppDataBaseManager
import com.evronia.sdk.core.db.model.ChapterRecordTimeTable
import com.evronia.sdk.core.db.model.PlayRecordTable
import com.evronia.sdk.core.db.model.SyncRecentListen
import com.evronia.sdk.core.utils.SyncRecentListenHelper
import com.evronia.sdk.core.utils.toFormatString
import com.evronia.sdk.playerlib.core.PlayRecordSaver
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

import java.util.Date
import java.util.concurrent.Executors

class PlayRecordSaverImpl : PlayRecordSaver {

    companion object {
        /**
         * Lives in the companion, so every saver instance shares these ten threads, and up to ten
         * saves can run at the same time.
         */
        private val executorService = Executors.newFixedThreadPool(10)
    }

    override fun saveRecord(musicItem: MediaItem<*>, duration: Long) {
        // A zero or negative duration returns before any database work, so the previously stored
        // record stays.
        if (duration <= 0) return
        Observable.create<Any> {
            val dataType = musicItem.dataType
            // An empty string is stored when serialization yields null.
            val dataJson = TryCatchGson().toJson(musicItem.data) ?: ""

            // only data types 2 and 3 keep their play url
            val playUrl = if (dataType == DataType.TYPE_DOWNLOAD || dataType == DataType.TYPE_LOCAL) musicItem.playUrl else null
            val playRecord = PlayRecordTable(dataType, duration, musicItem.totalTime, playUrl, dataJson)
            val recordDao = AppDataBaseManager.appDatabase.playRecordDao
            // Clearing the table before the insert keeps only the most recently saved record.
            recordDao.deleteAll()
            recordDao.insert(playRecord)

            // chapter-based data types also update the recent listen list
            if (dataType == DataType.TYPE_ONLINE || dataType == DataType.TYPE_DOWNLOAD) {

                // Precondition: online and download items must carry ChapterInfo as data, or this
                // cast throws inside the emission.
                val chapterInfo = musicItem.data as ChapterInfo
                val syncRecentListen = SyncRecentListen().apply {
                    entityType = chapterInfo.entityType
                    userId = AccountHelper.userId
                    bookId = chapterInfo.albumId
                    name = musicItem.albumName
                    sonId = chapterInfo.resourceId
                    listpos = chapterInfo.section
                    pagenum = chapterInfo.pageNum
                    // The duration is in milliseconds and is stored as whole seconds, e.g. 125900
                    // ms gives 125.
                    playpos = (duration/1000).toInt()
                    date = Date().toFormatString()
                    modifyTime = System.currentTimeMillis()
                    updateType = 0

                }
                // If no cached album detail exists, sum and cover keep their defaults.
                val albumDetail = AppDataBaseManager.appDatabase.albumDetailDao.queryDetail(chapterInfo.albumId, chapterInfo.entityType)
                albumDetail?.let {
                    // Only book and program entities take the section count (0 when null) and the
                    // cover, and both branches copy the same fields.
                    if (chapterInfo.entityType == EntityType.TYPE_BOOK) {
                        syncRecentListen.sum = it.sections ?: 0
                        syncRecentListen.cover = it.coverUrl
                    } else if (chapterInfo.entityType == EntityType.TYPE_PROGRAM) {
                        syncRecentListen.sum = it.sections ?: 0
                        syncRecentListen.cover = it.coverUrl
                    }
                }
                SyncRecentListenHelper.insertRecentlyItem(syncRecentListen, 0)

                // Runs after the recent-listen hand-off, with the same raw millisecond duration.
                saveChapterListenRecord(chapterInfo, duration)

            }

        }.subscribeOn(Schedulers.from(executorService)).subscribe()
    }

    /**
     * Stores seconds listened per chapter, capped at the chapter's audioLength, e.g. 400000 ms
     * with audioLength 300 gives 300. Rows are keyed by openId, unlike the recent-listen entry,
     * which uses userId.
     */
    private fun saveChapterListenRecord(chapterInfo: ChapterInfo, duration: Long) {
        var statisticalDuration = duration/1000
        if (statisticalDuration >= chapterInfo.audioLength) statisticalDuration = chapterInfo.audioLength
        with(AppDataBaseManager) {
            val chapterRecordTimeDao = appDatabase.chapterRecordTimeDao
            val listenChapterInfo = chapterRecordTimeDao.query(AccountHelper.openId, chapterInfo.albumId, chapterInfo.entityType, chapterInfo.resourceId)
            if (listenChapterInfo != null) {
                // A zero value never overwrites an existing row, but a new row is still inserted
                // with 0.
                if (statisticalDuration == 0L) return
                listenChapterInfo.recordTime = statisticalDuration
                listenChapterInfo.updateTime = System.currentTimeMillis()
                appDatabase.chapterRecordTimeDao.update(listenChapterInfo)
            } else {
                var listenRecord: ChapterRecordTimeTable? = ChapterRecordTimeTable()
                listenRecord?.run {
                    userId = AccountHelper.openId
                    entityType = chapterInfo.entityType
                    resourceId = chapterInfo.resourceId
                    albumId = chapterInfo.albumId
                    recordTime = statisticalDuration
                    updateTime = System.currentTimeMillis()
                }!!
                appDatabase.chapterRecordTimeDao.insert(listenRecord!!)
            }
        }
    }
}
