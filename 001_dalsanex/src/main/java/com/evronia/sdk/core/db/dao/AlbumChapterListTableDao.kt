/*
 * Room access to stored chapter-list rows, keyed by album id and entity type together.
 */
package com.evronia.sdk.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evronia.sdk.core.db.model.AlbumChapterListTable

@Dao
interface AlbumChapterListTableDao {

    /**
     * Replaces any existing row with the same album id and entity type.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(albumChapterListTable: AlbumChapterListTable)

    /**
     * Returns null when nothing is stored for that pair.
     */
    @Query("SELECT * FROM t_chapter_list_table WHERE albumId = :albumId AND entityType = :entityType")
    fun queryChapterList(albumId: Long,entityType :Int): AlbumChapterListTable?

    @Query("DELETE FROM t_chapter_list_table")
    fun deleteAll()
}
