/*
 * Room entity that stores an lrcType and a file path for each entity, chapter and section.
 */
package app.lrc

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The four-column composite key allows only one row for each combination of entityId, entityType,
 * chapterId and chapterSection.
 */
@Entity(tableName = "t_lrc_path",primaryKeys = ["entityId", "entityType", "chapterId", "chapterSection"])
data class LrcPathInfo (
    @ColumnInfo(name = "entityId") val entityId: Long,
    @ColumnInfo(name = "entityType") val entityType: Int,
    @ColumnInfo(name = "chapterId") val chapterId: Long,
    @ColumnInfo(name = "chapterSection") val chapterSection: Int,
    @ColumnInfo(name = "lrcType") val lrcType: String,
    @ColumnInfo(name = "path") val path: String
)
