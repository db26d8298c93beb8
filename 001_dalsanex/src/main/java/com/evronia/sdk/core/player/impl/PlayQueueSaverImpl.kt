/*
 * Persists the play queue on an IO coroutine, one table row per item, storing its data type, play
 * URL and JSON-serialised data.
 */
package com.evronia.sdk.core.player.impl

import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.db.AppDataBaseManager
import com.evronia.sdk.core.db.model.PlayQueueTable
import com.evronia.sdk.playerlib.core.PlayQueueSaver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayQueueSaverImpl : PlayQueueSaver {
    override fun saveQueue(list: List<MediaItem<*>>) {
        // The call returns at once and the database work happens in the background.
        CoroutineScope(Dispatchers.IO).launch {
            val gson = TryCatchGson()
            val queueTables = list.map {
                PlayQueueTable(it.dataType, it.playUrl, gson.toJson(it.data))
            }
            val dao = AppDataBaseManager.appDatabase.getPlayQueueDao()
            try {
                // Clearing the table first leaves only the latest queue stored; an empty list
                // leaves the table empty.
                dao.deleteAll()
                dao.insert(queueTables.toMutableList())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
