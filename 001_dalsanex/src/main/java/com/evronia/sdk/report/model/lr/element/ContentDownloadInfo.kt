/*
 * Reports download of a playable program: a nullable identifier, a position, and an optional trace
 * id that defaults to null.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 可播放节目下载
 */
data class ContentDownloadInfo(
    val any: Any?,
    val identifier: Int?,
    val position: Int,
    val traceId: String? = null
) : BaseModel() {
    companion object {
        private const val serialVersionUID = -266034L
    }
}
