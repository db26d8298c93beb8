/*
 * Supplies element dynamic parameters by reading info.dynamicParams anew on each call. The result
 * may be null.
 */
package com.evronia.sdk.report.report.lr.impl

import com.evronia.sdk.report.model.lr.element.MusicRadioReportInfo
import com.tencent.qqlive.module.videoreport.data.IElementDynamicParams

class MusicRadioDynamicParams(private val info: MusicRadioReportInfo) : IElementDynamicParams {
    override fun getElementDynamicParams(): Map<String, Any?>? {
        return info.dynamicParams
    }
}
