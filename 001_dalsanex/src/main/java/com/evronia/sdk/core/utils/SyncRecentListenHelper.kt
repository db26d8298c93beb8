/*
 * Keeps the current user's recent-listen rows in the local database in step with local playback
 * and with lists of records from a server. Rows are matched by AccountHelper.userId, book id and
 * entity type. insertRecentlyItem either merges into an existing row or, before adding a new one,
 * trims one entry once the table passes 500. Both batch methods first fold the server's sum into
 * the local addSum through updateRectentItemSum. They then compare dates or play positions to
 * decide whether the server copy overwrites the row, deletes it, or is inserted.
 */
package com.evronia.sdk.core.utils

import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.db.AppDataBaseManager
import com.evronia.sdk.core.db.dao.SyncRecentListenDao
import com.evronia.sdk.core.db.model.SyncRecentListen

object SyncRecentListenHelper {

    /**
     * Re-read from AppDataBaseManager on every access, so each use goes through whatever database
     * AppDataBaseManager returns at that moment.
     */
    private val syncRecentListenDao: SyncRecentListenDao
        get() = AppDataBaseManager.getAppDatabase().syncRecentListenDao

    /**
     * The trimming threshold: deleteExtraRecentListenRecord acts only when its query returns more
     * than this many rows, that is 501 or more.
     */
    private const val MAX_RECENTLY_SIZE = 500

    /**
     * Returns true only when a new row was inserted; false means an existing row for the same
     * user, book and entity type was updated. On update, id, source, userNick, addSum,
     * playCountTime and updateType are kept from the stored row, so the updateType argument
     * applies only to new rows.
     */
    fun insertRecentlyItem(syncRecentListen: SyncRecentListen, updateType: Int): Boolean {
        val dao = syncRecentListenDao

        var isInsertSuccess = true

        val localRecentListen: SyncRecentListen? = dao.selectByKey(
            AccountHelper.userId,
            syncRecentListen.bookId,
            syncRecentListen.entityType
        )
        if (localRecentListen != null) {
            syncRecentListen.id = localRecentListen.id
            syncRecentListen.source = localRecentListen.source
            syncRecentListen.userNick = localRecentListen.userNick
            syncRecentListen.addSum = localRecentListen.addSum
            syncRecentListen.playCountTime = localRecentListen.playCountTime
            syncRecentListen.updateType = localRecentListen.updateType
            // An incoming playpos of 0 is replaced by the stored position: with local 1200,
            // incoming 0 gives 1200, while incoming 300 stays 300.
            if (syncRecentListen.playpos == 0) {
                syncRecentListen.playpos = localRecentListen.playpos
            }
            dao.update(syncRecentListen)
            isInsertSuccess = false
        } else {
            // Trimming runs before the insert and touches at most one row per call.
            deleteExtraRecentListenRecord()
            syncRecentListen.updateType = updateType
            dao.insert(syncRecentListen)
        }
        return isInsertSuccess
    }

    /**
     * Acts only when the query for listen type 1 returns more than 500 rows, and then only on the
     * first row of that ascending result. A row whose updateType is 1 is kept but switched to 2;
     * any other row is deleted.
     */
    private fun deleteExtraRecentListenRecord() {
        val dao = syncRecentListenDao
        val userId = AccountHelper.userId
        var minList: List<SyncRecentListen>? = null
        val listenType = 1
        minList = dao.selectLeTypeOrderByAsc(userId, listenType)
        if (minList!= null && minList.isNotEmpty() && minList.size > MAX_RECENTLY_SIZE) {
            val oldRecentRcord = minList[0]
            if (oldRecentRcord.updateType == 1) {
                oldRecentRcord.updateType = 2
                dao.update(oldRecentRcord)
            } else {
                dao.delete(oldRecentRcord)
            }
        }
    }

    /**
     * Only changes an existing row; when no row matches the current user, book and entity type,
     * nothing is written.
     */
    fun updateRecentlyPlayTimeCount(bookId: Long, entityType: Int, playCountTime: Long) {
        val dao = syncRecentListenDao
        val localRecentListen: SyncRecentListen? = dao.selectByKey(
            AccountHelper.userId,
            bookId,
            entityType
        )
        if (localRecentListen != null) {
            localRecentListen.playCountTime = playCountTime
            dao.update(localRecentListen)
        }

    }

    /**
     * The server copy wins only when its date parses to a later time than the local one; equal or
     * earlier times leave the row unchanged apart from the sum merge. A later record flagged by
     * isServerDel deletes the row. Unmatched records are inserted with updateType 1 unless they
     * are flagged as deleted.
     */
    fun updateRecentListByTime(recentListens: List<SyncRecentListen>) {
        for (serverRecentListen in recentListens) {
            val serverRecentLTime = DateFormatUtils.stringToLong(
                serverRecentListen.date,
                "yyyy-MM-dd HH:mm:ss"
            )
            val localRecentListen: SyncRecentListen? = syncRecentListenDao.query(
                AccountHelper.userId,
                serverRecentListen.entityType,
                serverRecentListen.bookId
            )

            if (localRecentListen != null) {
                // The sum merge runs before the time check, so sum and addSum change even when the
                // server record is older.
                updateRectentItemSum(serverRecentListen, localRecentListen)
                val localRecentLTime = DateFormatUtils.stringToLong(
                    localRecentListen.date,
                    "yyyy-MM-dd HH:mm:ss"
                )

                if (serverRecentLTime > localRecentLTime) {
                    if (serverRecentListen.isServerDel()) {
                        syncRecentListenDao.delete(serverRecentListen)
                    } else {
                        updateRectentItem(serverRecentListen, localRecentListen, 1)
                    }
                }
            } else {
                if (serverRecentListen.isServerDel()) {
                    // 无更新且服务端已删, 则全被不插入, 相当于删除了
                } else {
                    insertRecentlyItem(serverRecentListen, 1)
                }
            }
        }
    }

    /**
     * Sets updateType on the stored row; if the row is missing, the call does nothing.
     */
    fun updateRecentItemType(bookId: Long, entityType: Int, updateType: Int) {
        val dao = syncRecentListenDao
        val localRecentListen: SyncRecentListen? = dao.selectByKey(
            AccountHelper.userId,
            bookId,
            entityType
        )
        if (localRecentListen != null) {
            localRecentListen.updateType = updateType
            dao.update(localRecentListen)
        }
    }


    /**
     * 批量更新播放进度,并且如果本地有执行更新播放进度，对应静听时长也需要新增
     */
    fun updateRecentByPlayPos(list: List<SyncRecentListen>) {
        for (serverRecentListen in list) {
            val serverPlayPos: Int = serverRecentListen.listpos
            val serverPlayLisPos: Int = serverRecentListen.playpos
            val localRecentListen: SyncRecentListen? = syncRecentListenDao.query(
                AccountHelper.userId,
                serverRecentListen.entityType,
                serverRecentListen.bookId
            )
            if (localRecentListen != null) {
                updateRectentItemSum(serverRecentListen, localRecentListen)
                val serverRecentLTime = DateFormatUtils.stringToLong(
                    serverRecentListen.date,
                    "yyyy-MM-dd HH:mm:ss"
                )
                val localRecentLTime = DateFormatUtils.stringToLong(
                    localRecentListen.date,
                    "yyyy-MM-dd HH:mm:ss"
                )

                // Deletion needs both the server flag and a later server date; a flagged but older
                // record falls through to the position comparison.
                if (serverRecentListen.isServerDel() && serverRecentLTime > localRecentLTime) {
                    syncRecentListenDao.delete(serverRecentListen)
                } else {
                    val localPlayPos: Int = localRecentListen.listpos
                    val localPlayLisPos: Int = localRecentListen.playpos

                    // 本地被当前播放听过，忽略
                    var isLocalAhead = false
                    // listpos is compared first, and playpos only when listpos is equal. A local
                    // playpos of -1 always counts as ahead. Server (3, 500) against local (3, 800)
                    // keeps the local row; against local (2, 9000) the server copy is applied.
                    // Equal positions are not ahead, so the server copy is written.
                    isLocalAhead = if (serverPlayPos == localPlayPos) { // -1 整个被听完
                        (localPlayLisPos == -1 || localPlayLisPos > serverPlayLisPos)
                    } else {
                        // 章节不同
                        localPlayPos > serverPlayPos
                    }
                    if (!isLocalAhead) {
                        updateRectentItem(serverRecentListen, localRecentListen, 1)
                    }
                }
            } else {
                if (serverRecentListen.isServerDel()) {
                    // 无更新且服务端已删, 则全被不插入, 相当于删除了
                } else {
                    insertRecentlyItem(serverRecentListen, 1)
                }
            }
        }
    }

    /**
     * Copies the listed server fields onto the local row and saves it; id and any field not listed
     * stay local. updateType comes from the server record.
     */
    fun updateRectentItem(
        serverRecentListen: SyncRecentListen,
        localRecentListen: SyncRecentListen,
        updateType: Int
    ) {
        localRecentListen.listpos = serverRecentListen.listpos
        localRecentListen.pagenum = serverRecentListen.pagenum
        localRecentListen.playpos = serverRecentListen.playpos
        localRecentListen.date = serverRecentListen.date
        localRecentListen.playCountTime = serverRecentListen.playCountTime
        localRecentListen.cover = serverRecentListen.cover
        localRecentListen.name = serverRecentListen.name
        localRecentListen.tags = serverRecentListen.tags
        localRecentListen.userNick = serverRecentListen.userNick
        localRecentListen.updateState = serverRecentListen.updateState
        localRecentListen.sonId = serverRecentListen.sonId
        localRecentListen.source = serverRecentListen.source
        localRecentListen.updateType = serverRecentListen.updateType
        syncRecentListenDao.update(localRecentListen)
    }

    /**
     * 存在批量处理多条最近从听记录，所以必须每次都去库里面查询获取的最新数据来同步，防止被覆盖
     */
    fun updateRectentItemSum(
        serverRecentListen: SyncRecentListen,
        localRecentListen: SyncRecentListen
    ) {
        // Positive differences are added to addSum: local sum 40, addSum 5 and server sum 55 give
        // addSum 20 and sum 55. With updateState 1 a zero or negative difference is added too, so
        // addSum can shrink; otherwise addSum stays as it is. sum always takes the server value.
        val isNew = serverRecentListen.updateState
        val serverSum: Int = serverRecentListen.sum
        val localSum: Int = localRecentListen.sum
        var localAddSum: Int = localRecentListen.addSum
        if (isNew == 1 || serverSum - localSum > 0) { // 本地新写入静听时长需要更新
            localAddSum += serverSum - localSum
            localRecentListen.addSum = localAddSum
        } else {
            localRecentListen.addSum = localAddSum
        }
        localRecentListen.sum = serverSum
        // A failed update is only printed; the in-memory row still holds the new values, and
        // callers go on using them.
        try {
            syncRecentListenDao.update(localRecentListen)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
