/*
 * Room entity for table t_lrc_urged, one row per combination of entityType, entityId, chapterId
 * and chapterSection, since those four columns together form the primary key and a repeated
 * combination conflicts.
 */
package dalsanex.tingshu.hd.mediaplayer.ai.model

import androidx.room.ColumnInfo
import androidx.room.Entity

import java.io.Serializable

@Entity(
    tableName = "t_lrc_urged",
    primaryKeys = ["entityType","entityId","chapterId","chapterSection"]
)
data class LrcAddUrgedInfo(
    @ColumnInfo("entityType") val entityType: Int = 0,
    @ColumnInfo("entityId") val entityId: Long = 0,
    @ColumnInfo("chapterId") val chapterId: Long = 0,
    @ColumnInfo("chapterSection") val chapterSection: Int = 0
) : Serializable {
    companion object {
        private const val serialVersionUID = -8976745728782729903L
    }
}
