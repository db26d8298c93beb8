/*
 * Immutable holder of any, fmName and fmId, every field nullable.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class FMBatchSwitchInfo(
    val any: Any?,
    //电台名称
    val fmName: String?,
    //电台id
    val fmId:Long?
): BaseModel()
