/*
 * Describes one resource by order, id and optional title; any cannot be null here.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class ModuleResInfo(
    val any: Any,
    val srcOrder: Int,
    val srcId: Long,
    val srcTitle: String? = null
) : BaseModel()
