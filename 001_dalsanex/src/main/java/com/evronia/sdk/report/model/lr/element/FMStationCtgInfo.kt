/*
 * Immutable holder of any, fmName, fmId, identifier and traceId; all nullable, none defaulted.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class FMStationCtgInfo(
    val any: Any?,
    //电台名称
    val fmName: String?,
    //电台id
    val fmId:Long?,
    val identifier: String?,
    val traceId: String?
): BaseModel()
