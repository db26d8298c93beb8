/*
 * Applies click and expose policies to the element held in info.any by forwarding them to
 * ElementEventReportImpl. A policy is applied only when info.any is a View. When it is null or of
 * another type, the call does nothing.
 */
package com.evronia.sdk.report.report.lr.impl

import android.view.View

import com.evronia.sdk.report.model.lr.element.MusicRadioReportInfo
import com.evronia.sdk.report.report.lr.IElementEventReport

class MusicRadioResultOpt(private val info: MusicRadioReportInfo, private val impl: ElementEventReportImpl) : IElementEventReport.ResultOpt {
    override fun clickPolicy(policy: String) {
        info.any?.let {
            if (it is View) {
                impl.setElementClickPolicy(it, policy)
            }
        }
    }

    override fun exposePolicy(policy: String) {
        info.any?.let {
            if (it is View) {
                impl.setElementExposePolicy(it, policy)
            }
        }
    }

}
