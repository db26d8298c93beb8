package com.evronia.sdk.core.db.model

import androidx.room.Entity
import java.io.Serializable

/**
 * userId is part of the key, so each user keeps their own row for the same album and resource.
 */
@Entity(
    tableName = "t_chapter_record_time",
    primaryKeys = ["entityType", "albumId", "resourceId", "userId"]
)
data class ChapterRecordTimeTable(
    var albumId: Long = 0,
    var entityType: Int = 0,
    var resourceId: Long = 0,
    var updateTime: Long = 0,
    var recordTime: Long = 0,
    var userId: String? = null
):Serializable {
    /**
     * Declared outside the constructor, so data-class equality ignores it; reads never yield null.
     */
    var tt: String? = null
        get() = field ?: ""
    companion object {
        private const val serialVersionUID = -476946334L
    }
}
