package query

import dalsanex.tingshu.hd.model.DownloadInfo

/**
 * The download records under the name the downloaded-album detail uses (see data.collectDownloads).
 */
object QueryExecutor {
    fun loadDownloadedData(list: MutableList<DownloadInfo>) = data.collectDownloads(list)
}
