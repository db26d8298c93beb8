/*
 * Holds the source id for a confirm action report; both fields are nullable.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class SelectInterestConfirmButtonInfo(
        val any: Any?,
        val srcId: Long?
) : BaseModel() {

}
