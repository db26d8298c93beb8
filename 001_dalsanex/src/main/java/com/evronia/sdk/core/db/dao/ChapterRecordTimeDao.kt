/*
 * Room storage of chapter record times, looked up by user, album, entity type and resource.
 */
package com.evronia.sdk.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.evronia.sdk.core.db.model.ChapterRecordTimeTable

@Dao
interface ChapterRecordTimeDao {

    /**
     * On a key conflict the stored row is replaced, so insert also works as an upsert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(chapterRecordTimeTable: ChapterRecordTimeTable)

    /**
     * All four columns must match, and the query returns null when no row does.
     */
    @Query("SELECT * FROM t_chapter_record_time " +
            "Where entityType = :entityType AND albumId = :albumId AND resourceId = :resourceId AND userId = :userId")
    fun query(userId: String, albumId: Long, entityType: Int, resourceId: Long): ChapterRecordTimeTable?

    @Update
    fun update(chapterRecordTimeTable: ChapterRecordTimeTable)
}
