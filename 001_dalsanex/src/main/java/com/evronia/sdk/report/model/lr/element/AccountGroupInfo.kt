/*
 * Immutable element report pairing an untyped payload with a Long element value.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class AccountGroupInfo(
        val any: Any?,
        val elementVal: Long
) : BaseModel(){
    companion object {
        private const val serialVersionUID = -26603L
    }
}
