/*
 * Data class with an untyped nullable payload and an integer interestType; the companion names the
 * two values 0 and 1.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class InterestSelectInfo(val any: Any?,  val interestType: Int) : BaseModel() {

    companion object {
        private const val serialVersionUID: Long = -266035L
        /**
         * interestType is a plain Int, so values other than these two constants are accepted
         * unchanged.
         */
        const val INTEREST_TYPE_BOY: Int = 0
        const val INTEREST_TYPE_GIRL: Int = 1
    }
}
