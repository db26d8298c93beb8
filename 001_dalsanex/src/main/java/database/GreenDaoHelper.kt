package database

import dalsanex.tingshu.hd.model.DownloadInfo

/**
 * The download records under the name the downloaded list uses (see data.collectDownloads).
 */
object GreenDaoHelper {
    fun queryAllLocalDownloadInfos(list: MutableList<DownloadInfo>) = data.collectDownloads(list)
}
