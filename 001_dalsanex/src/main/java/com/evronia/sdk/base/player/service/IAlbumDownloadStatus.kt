/*
 * Declares queries on whether a media item finished downloading and which album chapters are
 * downloaded.
 */
package com.evronia.sdk.base.player.service

import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.player.model.MediaItem

interface IAlbumDownloadStatus {

    fun checkDownLoadedComplete(item: MediaItem<*>): Boolean
    fun getDownloadedChapterList(albumId: Long, pageCount: Int): List<ChapterInfo>?
}
