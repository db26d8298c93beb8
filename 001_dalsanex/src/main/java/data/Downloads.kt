package data

import dalsanex.tingshu.hd.db.HdDataBaseManager
import dalsanex.tingshu.hd.model.DownloadInfo

/**
 * Adds every download record (downloading, downloaded, pending, failed) to [list], oldest first.
 * Runs a database query on the calling thread.
 */
fun collectDownloads(list: MutableList<DownloadInfo>) {
    val dao = HdDataBaseManager.getDatabase().downloadInfoDao()
    val records = ArrayList<DownloadInfo>()
    for (status in intArrayOf(
        DownloadInfo.DOWNLOAD_STATUS_DOWNLOADING,
        DownloadInfo.DOWNLOAD_STATUS_DOWNLOADED,
        DownloadInfo.DOWNLOAD_STATUS_PENDING,
        DownloadInfo.DOWNLOAD_STATUS_ERROR
    )) {
        records.addAll(dao.findByStatus(status))
    }
    records.sortBy { it.createTime }
    list.addAll(records)
}
