/*
 * Report model pairing an arbitrary object with an optional source title.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class MoreFolderInfo(
    val any: Any?,
    val srcTitle: String?
) : BaseModel()
