package com.liulishuo.okdownload.lrts

/**
 * Listen path of one chapter as a download target hands it to the downloader: url (path), its
 * validity and the file's size.
 */
class LRPathInfo {
    var path: String? = null
    var serverTime: Long = 0L
    var expiredTime: Long = 0L
    var mimeType: String? = null
    var fileSize: Long = 0L
    var fileLength: Int = 0
    var pathMeta: String? = null
    var seedId: String? = null
    var id: Long = 0L
    var section: Int = 0
}
