/*
 * Holds one read report, where all three Long fields are required and non-null.
 */
package com.evronia.sdk.report.model.lr.custom

import com.evronia.sdk.report.model.BaseModel

data class ReadEventInfo(
    val mediaId:Long, //内容id
    val entitySonId:Long, //节目单id
    val readTime:Long //阅读时长
):BaseModel() {

    companion object {
        private const val serialVersionUID: Long = -33
    }

}
