/*
 * Room entity holding one past search query and the time it was made, stored in the search_records
 * table.
 */
package dalsanex.tingshu.hd.ui.search.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "search_records")
class SearchRecord {

    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    @ColumnInfo(name = "query")
    var query: String? = null

    @ColumnInfo(name = "timestamp")
    var timestamp: Long = 0
}
