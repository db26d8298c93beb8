/*
 * Data class holding only a nullable untyped payload and no other state.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class InterestSkipInfo(val any: Any?) : BaseModel() {

    companion object {
        private const val serialVersionUID: Long = -2660356L
    }
}
