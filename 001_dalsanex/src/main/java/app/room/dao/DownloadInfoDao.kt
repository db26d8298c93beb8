/*
 * Room data access for the t_download_info table: rows are inserted, updated, looked up by task id
 * or download status, and deleted by album and chapter section.
 */
package app.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import dalsanex.tingshu.hd.model.DownloadInfo

@Dao
interface DownloadInfoDao {
    /**
     * REPLACE makes an insert whose key already exists overwrite that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(downloadInfo: DownloadInfo)

    @Update
    fun update(downloadInfo: DownloadInfo)

    @Query("SELECT * FROM t_download_info WHERE taskId = :taskId")
    fun findByTaskId(taskId: Int): DownloadInfo?

    @Query("DELETE FROM t_download_info WHERE albumId = :albumId AND chapterSection = :chapterSection")
    fun deleteByAlbumChapter(albumId: Long, chapterSection: Int): Int

    @Query("SELECT * FROM t_download_info WHERE downloadStatus = :downloadStatus")
    fun findByStatus(downloadStatus: Int): List<DownloadInfo>
}
