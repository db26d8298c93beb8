/*
 * Room entity for t_download_info with one row per chapter, keyed by album id and chapter section.
 * The mutable bytesCount and downloadStatus live outside the constructor, and downloadStatus takes
 * one of the four companion constants.
 */
package dalsanex.tingshu.hd.model

import androidx.room.Entity

import com.evronia.sdk.core.common.AccountHelper

import java.io.Serializable

@Entity(tableName = "t_download_info", primaryKeys = ["albumId", "chapterSection"])
data class DownloadInfo(
    val taskId: Int,
    val name: String?,
    val albumId: Long = 0L,
    val entityType: Int = 0,
    val chapterName: String?,
    val chapterId: Long = 0L,
    val chapterSection: Int = 0,
    val cover: String?,
    val sections: Int,
    val isFree: Boolean,
    val audioLength: Long? = 0,
    val createTime: Long,
    val userId: Long = AccountHelper.userId
) : Serializable {
    var bytesCount:Long = 0L

    var downloadStatus: Int = DOWNLOAD_STATUS_DOWNLOADING

    /**
     * This no-argument overload rebuilds from constructor values only, so the result's bytesCount
     * is 0 and its downloadStatus is DOWNLOAD_STATUS_DOWNLOADING, whatever the source held.
     */
    fun copy(): DownloadInfo {
        return DownloadInfo(
            taskId, name, albumId, entityType, chapterName, chapterId, chapterSection, cover,
            sections, isFree, audioLength, createTime, userId
        )
    }

    companion object {
        private const val serialVersionUID = -8976745802729903L

        /**
         * 下载中
         */
        const val DOWNLOAD_STATUS_DOWNLOADING = 0

        /**
         * 已下载
         */
        const val DOWNLOAD_STATUS_DOWNLOADED = 1

        /**
         * 等待下载
         */
        const val DOWNLOAD_STATUS_PENDING = 2

        /**
         * 下载异常
         */
        const val DOWNLOAD_STATUS_ERROR = 3
    }
}
