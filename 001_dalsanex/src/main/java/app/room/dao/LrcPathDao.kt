/*
 * Room access to t_lrc_path, where a row is found by the four-part key of entity type, entity id,
 * chapter id and chapter section; inserts replace a conflicting row.
 */
package app.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.lrc.LrcPathInfo

@Dao
interface LrcPathDao {
    @Query("SELECT * FROM t_lrc_path WHERE entityType = :entityType AND entityId = :entityId AND chapterId = :chapterId AND chapterSection = :chapterSection")
    fun findByKey(entityType: Int, entityId: Long, chapterId: Long, chapterSection: Int): LrcPathInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(lrcPathInfo: LrcPathInfo)
}
