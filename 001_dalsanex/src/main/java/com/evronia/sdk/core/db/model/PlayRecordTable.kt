/*
 * Room entity for table t_play_record. Each row holds a play position, a total time, a URL,
 * required JSON data and optional extras JSON.
 */
package com.evronia.sdk.core.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "t_play_record")
data class PlayRecordTable(
        var dataType: Int,
        var playPos: Long,
        var totalTime: Long,
        var playUrl: String?,
        var dataJson: String,
        var playListExtrasDataJson: String? = null
) : Serializable {
    /**
     * Room generates this key on insert while it is null. Being outside the constructor, it is
     * excluded from equals, hashCode and copy.
     */
    @PrimaryKey(autoGenerate = true)
    var _id: Long? = null

    companion object {
        private const val serialVersionUID = -7585197372970038756L
    }
}
