/*
 * One Room row per album id and entity type, holding the chapter list as text.
 */
package com.evronia.sdk.core.db.model

import androidx.room.Entity
import java.io.Serializable

@Entity(tableName = "t_chapter_list_table", primaryKeys = ["albumId","entityType"])
data class AlbumChapterListTable(
    var albumId: Long = 0,
    var entityType: Int = 0,
    var data: String? = null
) : Serializable {
    companion object {
        private const val serialVersionUID = -4760609834L
    }
}
