/*
 * Carries one untyped payload for a pop-window report element.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class PopWindowElementInfo(
    val any: Any?
) : BaseModel()
