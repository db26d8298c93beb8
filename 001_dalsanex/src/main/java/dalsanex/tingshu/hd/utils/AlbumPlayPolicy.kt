package dalsanex.tingshu.hd.utils

import com.evronia.sdk.OpenSDK

/** Whether the player's current chapter belongs to the given album. */
object AlbumPlayPolicy {
    fun isCurrentChapter(albumId: Long, entityType: Int): Boolean {
        val current = OpenSDK.playApi().getCurrentChapterInfo() ?: return false
        return current.albumId == albumId && current.entityType == entityType
    }

    fun isAlbumPlay(albumId: Long, entityType: Int): Boolean = isCurrentChapter(albumId, entityType)
}
