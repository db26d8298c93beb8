/*
 * Report data for a VIP subscribe dialog; constructor fields are fixed, while the trace and
 * category strings are set afterwards.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

class VipSubscribeDialogReportInfo(
    val any: Any?,
    val elementId: String?,
    val pkgId: String?,
    val pkgName: String?,
    val elementVal: String?
) : BaseModel() {
    var traceId: String? = null
    var vipCtg: String? = null
    var recallVipCtg: String? = null

    companion object {
        private const val serialVersionUID = -26096503L
    }
}
