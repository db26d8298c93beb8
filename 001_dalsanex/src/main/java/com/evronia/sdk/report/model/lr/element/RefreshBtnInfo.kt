/*
 * Names a refresh button's module by id and name, both optional, plus an untyped payload.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class RefreshBtnInfo(
    val any: Any?,
    val moduleId: String? = null,
    val moduleName: String? = null
) : BaseModel() {

    companion object {
        private const val serialVersionUID = -26603L
    }
}
