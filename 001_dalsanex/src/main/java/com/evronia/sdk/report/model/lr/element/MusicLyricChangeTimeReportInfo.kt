/*
 * Report model pairing an arbitrary object with an optional time string.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class MusicLyricChangeTimeReportInfo(
    val any: Any?,
    val time: String?
) : BaseModel()
