/*
 * Keeps an album's stored play order in step with a new order choice, and maps indexes between
 * ascending and descending views of a chapter list. updateAlbumOrderAsync runs the synchronized
 * update on the IO dispatcher. That update reads the saved detail, reverses the player's queue
 * only if that album is the one playing, and then saves the new flag.
 */
package dalsanex.tingshu.hd.utils

import androidx.annotation.WorkerThread
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.core.db.AppDataBaseManager
import com.evronia.sdk.model.resource.album.AlbumDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import data.saveAlbumDetail as insertAlbumDetail

object ResourceOrderHelper {
    /**
     * 更新本地数据库
     */
    @Synchronized
    @WorkerThread
    fun updateAlbumOrder(oldOrder: Boolean, newOrder: Boolean, detail: AlbumDetail?) {
        detail ?: return
        // Nothing happens when the order did not change or no saved detail exists.
        if (oldOrder != newOrder) {
            AppDataBaseManager.getAppDatabase().albumDetailDao.queryDetail(detail.albumId, detail.entityType)?.let {
                // Checking the stored flag means a repeat call with the same newOrder does not
                // reverse the queue a second time.
                if (it.order != newOrder) {
                    // Only the queue of the album that is playing follows its new order.
                    val playing = OpenSDK.playApi().currentChapterInfo
                    if (playing?.albumId == it.albumId && playing?.entityType == it.entityType) {
                        OpenSDK.playApi().reversePlayList()
                    }
                    // 保存到数据库
                    it.order = newOrder
                    insertAlbumDetail(it)
                }
            }
        }
    }

    fun updateAlbumOrderAsync(oldOrder: Boolean, newOrder: Boolean, curAlbumDetail: AlbumDetail?) {
        // Each call starts a new scope, and @Synchronized on the update keeps calls that overlap
        // from running together.
        CoroutineScope(Dispatchers.IO).launch {
            updateAlbumOrder(oldOrder, newOrder, curAlbumDetail)
        }
    }

    fun mapChapterIndex(isOrder: Boolean, index: Int, data: List<ChapterSelectModel>): Int {
        // Descending flips the index; for example, size 10 and index 2 give 10 - 2 - 1 = 7.
        return if (!isOrder) data.size - index - 1 else index
    }

    fun selectOrderedIndex(isAscending: Boolean, originalIndex: Int, reversedIndex: Int): Int {
        return if (!isAscending) reversedIndex else originalIndex
    }

    /**
     * Reverses the list in place only when descending; a null list is left alone.
     */
    fun <T> reverseListIfNeeded(isAscending: Boolean, list: MutableList<T?>?) {
        if (!isAscending) {
            list?.reverse()
        }
    }

}
