/*
 * Holds a required element id and group id; trace id and publish type default to null.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class MineMenuGroupInfo(
    val any: Any?,
    val elementId: String,
    val groupId: Long,
    val traceId: String? = null,
    val publishType: Int? = null
) : BaseModel()
