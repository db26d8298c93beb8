package downloadengine

/**
 * The chapter download queue under the name the downloading list uses:
 * DownloadEngine.instance().dispatcher().isIdle() is true once every handed-over task has ended.
 */
typealias DownloadEngine = download.DownloadManager
