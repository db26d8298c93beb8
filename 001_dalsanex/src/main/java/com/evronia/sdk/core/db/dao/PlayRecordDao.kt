/*
 * Room storage for the play record table.
 */
package com.evronia.sdk.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evronia.sdk.core.db.model.PlayRecordTable

@Dao
interface PlayRecordDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(PlayRecord: PlayRecordTable)


    /**
     * Reads the first row of the table with no ordering, or null when the table is empty.
     */
    @Query("SELECT * FROM t_play_record")
    fun queryLastPlayRecord(): PlayRecordTable?

    @Query("DELETE FROM t_play_record")
    fun deleteAll()

}
