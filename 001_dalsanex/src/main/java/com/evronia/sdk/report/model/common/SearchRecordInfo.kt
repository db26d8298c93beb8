/*
 * Wraps one nullable, untyped any value, its only field, in a BaseModel data class.
 */
package com.evronia.sdk.report.model.common

import com.evronia.sdk.report.model.BaseModel

data class SearchRecordInfo(
    val any: Any?
): BaseModel() {
    companion object {
        private const val serialVersionUID = -266035634L
    }
}
