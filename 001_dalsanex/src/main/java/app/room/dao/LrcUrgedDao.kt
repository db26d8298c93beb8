/*
 * Room access to t_lrc_urged: one row is looked up by entity type and id, and an insert overwrites
 * any row with a conflicting key.
 */
package app.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dalsanex.tingshu.hd.mediaplayer.ai.model.LrcAddUrgedInfo

@Dao
interface LrcUrgedDao {
    @Query("SELECT * FROM t_lrc_urged WHERE entityType = :entityType AND entityId = :entityId")
    fun findByEntity(entityType: Int, entityId: Long): LrcAddUrgedInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(info: LrcAddUrgedInfo)
}
