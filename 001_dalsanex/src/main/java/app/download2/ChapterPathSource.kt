/*
 * Serves as the download target for one chapter, identified by album, entity type, resource and
 * section. It asks the SDK for the chapter's download address in a blocking call and copies the
 * returned path fields into an LRPathInfo for the downloader. It reports the storage limit from
 * settings as its size.
 */
package app.download2

import android.util.Log
import androidx.annotation.WorkerThread
import dalsanex.tingshu.hd.ui.settings.SettingsHelper
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.Config
import com.liulishuo.okdownload.lrts.LRPathInfo
import app.download.DownloadTarget

/**
 * 章节下载目标
 */
class ChapterPathSource(val albumId: Long, val entityType: Int, val resourceId: Long, val section: Int) : DownloadTarget {
    /**
     * 同步获取章节的下载地址信息，取不到时返回空的 LRPathInfo
     */
    @WorkerThread
    override fun getPathInfo(): LRPathInfo {
        Log.d("DownloadHelper===", " ChapterDownloadTaskUrlGet getUrl albumId=$albumId entityType=$entityType resourceId=$resourceId section=$section")
        val pathInfo = OpenSDK.api().fetchChapterPathSync(albumId,entityType, resourceId, section.toLong(), 1)

        // Created before any fields are read, so callers always get a non-null object. If the
        // response, its data or its pathInfo is null, every field keeps its LRPathInfo default.
        val lrPathInfo = LRPathInfo()
        pathInfo?.data?.pathInfo?.let {
            lrPathInfo.path = it.path
            lrPathInfo.serverTime = it.serverTime
            lrPathInfo.expiredTime = it.expiredTime
            lrPathInfo.mimeType = it.mimeType
            lrPathInfo.fileSize = it.fileSize
            lrPathInfo.fileLength = it.fileLength
            lrPathInfo.pathMeta = it.pathMeta
            lrPathInfo.seedId = it.seedId
            lrPathInfo.id = it.id
            lrPathInfo.section = it.section
        }

        return lrPathInfo
    }

    /**
     * This is not the chapter's file size. It returns the total storage limit read from settings
     * for the application.
     */
    override val size: Long
        get() = SettingsHelper.getTotalStorageLimit(Config.application)

}
