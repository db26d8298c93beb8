/*
 * Report payload for a batch download: the any value plus an optional trace id that defaults to
 * null.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * @Description 批量下载
 */
data class BatchDownloadInfo(
    val any: Any?,

    val traceId: String? = null
) : BaseModel() {

    companion object {
        private const val serialVersionUID = -266034L
    }
}
