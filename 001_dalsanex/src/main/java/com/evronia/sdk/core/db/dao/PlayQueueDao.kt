/*
 * Room access to the stored play queue, which is written row by row or in batches and read back
 * whole.
 */
package com.evronia.sdk.core.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evronia.sdk.core.db.model.PlayQueueTable

@Dao
interface PlayQueueDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(playQueueTable: PlayQueueTable)

    /**
     * The list overloads insert or delete many rows in one call.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(playQueueTables: MutableList<PlayQueueTable>)

    @Delete
    fun deleted(playQueueTable: PlayQueueTable)

    @Delete
    fun deleted(playQueueTables: MutableList<PlayQueueTable>)


    /**
     * There is no ORDER BY, so rows come back in whatever order SQLite returns them.
     */
    @Query("SELECT * FROM t_play_queue")
    fun query(): MutableList<PlayQueueTable>?

    @Query("DELETE FROM t_play_queue")
    fun deleteAll()

}
