/*
 * Room entity for table t_play_queue, with one row per queued item: a data type, a play URL and a
 * JSON payload.
 */
package com.evronia.sdk.core.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "t_play_queue")
data class PlayQueueTable(
        var dataType: Int = 0,
        var playUrl: String?,
        var dataJson: String?
) : Serializable {
    /**
     * A null _id lets Room generate the key on insert. Because it is declared in the body,
     * data-class equals and copy ignore it.
     */
    @PrimaryKey(autoGenerate = true)
    var _id: Long? = null

    companion object {
        private const val serialVersionUID = 5400882592219891916L
    }
}
