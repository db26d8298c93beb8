/*
 * Reads and writes recent-listen rows in t_user_recent, and every read is scoped to one userId. A
 * row is identified either by its id or by the bookId plus entityType pair, with the entityId
 * parameters matched against bookId. The updateType column splits rows into the sets the sync
 * queries select. Order depends on the method: queryAll and queryLastRecent sort by modifyTime,
 * while the updateType-filtered lists sort by date. Only deleteTable and the entity-based insert,
 * update and delete ignore userId.
 */
package com.evronia.sdk.core.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.evronia.sdk.core.db.model.SyncRecentListen

/**
 * 最近播放实体增删改查
 */
@Dao
interface SyncRecentListenDao {

    /**
     * 根据userid区分账户
     */
    @Query("SELECT * FROM t_user_recent WHERE userId = :userId ORDER BY modifyTime DESC")
    fun queryAll(userId: Long): MutableList<SyncRecentListen>?

    @Query("SELECT * FROM t_user_recent WHERE userId = :userId AND entityType = :entityType AND bookId = :entityId")
    fun query(userId: Long, entityType: Int, entityId: Long): SyncRecentListen?

    /**
     * 按时间倒序返回 updateType 为 0 或 1 的列表
     */
    @Query("SELECT * FROM t_user_recent WHERE userId = :userId AND (updateType = 0 OR updateType = 1) ORDER BY date DESC")
    fun queryEffectiveListOrderByDesc(userId: Long): MutableList<SyncRecentListen>?

    /**
     * 返回 updateType 为 0 或 2 的列表
     */
    @Query("SELECT * FROM t_user_recent WHERE userId = :userId AND (updateType = 0 OR updateType = 2)")
    fun queryDelOrLocalRecentList(userId: Long): MutableList<SyncRecentListen>?

    @Query("SELECT * FROM t_user_recent WHERE userId = :userId ORDER BY modifyTime DESC LIMIT 1")
    fun queryLastRecent(userId: Long): SyncRecentListen?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(syncRecentListen: SyncRecentListen)

    /**
     * Matches by primary key and changes nothing when no row matches, while REPLACE decides what
     * happens if the new values collide with another unique row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(syncRecentListen: SyncRecentListen)

    /**
     * 按时间顺序(正序)查询
     * @param userId 用户id
     * @param updateType 小等于updateType
     * @return 结果集
     */
    @Query("SELECT * FROM t_user_recent WHERE userId = :userId AND updateType <= :updateType ORDER BY date ASC")
    fun selectLeTypeOrderByAsc(userId: Long, updateType: Int): MutableList<SyncRecentListen>?

    /**
     * 根据entityId+entityType 查询 唯一标识
     *
     * @param userId  用户
     * @param entityId  书籍id
     * @param entityType    资源类型
     * @return 结果集
     */
    @Query("SELECT * FROM t_user_recent WHERE userId = :userId AND entityType = :entityType AND bookId = :entityId")
    fun selectByKey(userId: Long, entityId: Long, entityType: Int): SyncRecentListen?

    /**
     * 根据ID删除数据
     */
    @Query("DELETE FROM t_user_recent WHERE userId = :userId AND id = :listenLogId")
    fun delete(userId: Long, listenLogId: Long)

    /**
     * 根据bookid+type 删除本地唯一标识
     */
    @Query("DELETE FROM t_user_recent WHERE userId = :userId AND entityType = :entityType AND bookId = :bookId")
    fun delete(userId: Long, entityType: Int, bookId: Long)

    /**
     * Deletes by the entity's primary key, so the userId filter used by the other delete methods
     * does not apply here.
     */
    @Delete
    fun delete(syncRecentListen: SyncRecentListen)

    /**
     * 按updateType过滤，按时间倒序
     */
    @Query("SELECT * FROM t_user_recent WHERE userId = :userId AND updateType = :updateType ORDER BY date DESC")
    fun query(userId: Long, updateType: Int): List<SyncRecentListen>?

    @Query("SELECT count(*) FROM t_user_recent WHERE userId = :userId")
    fun count(userId: Long): Int

    /**
     * 清除t_user_recent表
     */
    @Query("DELETE FROM t_user_recent")
    fun deleteTable()
}
