/*
 * Room access to search_records: reads the newest rows by timestamp, up to count, inserts a batch,
 * and clears the whole table.
 */
package app.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import dalsanex.tingshu.hd.ui.search.model.SearchRecord

@Dao
interface SearchRecordDao {
    @Query("SELECT * FROM search_records ORDER BY timestamp DESC LIMIT :count")
    fun findRecent(count: Int): List<SearchRecord>

    @Insert
    fun insertAll(records: List<SearchRecord>)

    @Query("DELETE FROM search_records")
    fun deleteAll()
}
