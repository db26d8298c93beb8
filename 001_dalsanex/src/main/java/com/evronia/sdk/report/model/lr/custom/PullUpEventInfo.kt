/*
 * Carries five nullable string fields for a pull-up event report, all defaulting to null.
 */
package com.evronia.sdk.report.model.lr.custom

import com.evronia.sdk.report.model.BaseModel

data class PullUpEventInfo(
    val channel:String? = null,
    val src: String? = null,
    val module: String? = null,
    val pt: String? = null,
    val schemaUrl:String? = null
) : BaseModel() {

    companion object {
        private const val serialVersionUID: Long = -973
    }

}
