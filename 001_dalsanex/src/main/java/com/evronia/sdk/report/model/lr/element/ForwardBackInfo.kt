/*
 * Data class pairing an untyped nullable payload with an integer direction; equals, hashCode and
 * copy cover both.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class ForwardBackInfo(val any: Any?, val direction:Int) : BaseModel() {

    companion object {
        private const val serialVersionUID: Long = -26603L
    }
}
