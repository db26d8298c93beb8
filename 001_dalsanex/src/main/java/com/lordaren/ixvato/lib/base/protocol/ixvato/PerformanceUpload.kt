package com.lordaren.ixvato.lib.base.protocol.ixvato

import app.zalsanor.FileEntry

/**
 * The fields of one performance upload, filled from a ReportData by ReportData.fillUploadFields.
 */
class PerformanceUpload {
    var type: String? = null
    var sourceVia: String? = null
    var sourceViaVer: String? = null
    var perfName: String? = null
    var perfuid: String? = null
    var mergeCount: Int = 0
    var userid: String? = null
    var deviceId: String? = null
    var attaches: ArrayList<FileEntry>? = null
    var valueMap: HashMap<String, String>? = null
    var userMap: HashMap<String, String>? = null
    var moreInfo: ByteArray? = null
}
