/*
 * Data class with an untyped nullable payload and a mutable scrId that can be reassigned after
 * construction.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 免流进入
 */
data class FreeModeEntranceInfo( val any: Any?, var scrId: Int? = SRC_FREE_MODE_COUNT_DOWN) : BaseModel() {

    companion object {
        private const val serialVersionUID: Long = -6283L
         /**
          * Default for scrId, so an instance built with only the payload carries 0; passing null
          * explicitly stores null.
          */
         const val SRC_FREE_MODE_COUNT_DOWN : Int = 0
         const val SRC_FREE_MODE_ENTRANCE : Int = 1
    }
}
