@file:JvmName("ViewReportInfoKt")

package com.evronia.sdk.report.model.lr.element

import android.view.View

/**
 * eventId traceId 可以为空
 */
fun View.toViewReportInfo(
    eventId: String?,
    traceId: String? = null,
    params: Map<String, Any?>? = null
): ViewReportInfo = ViewReportInfo(
    any = this,
    eventId = eventId,
    traceId = traceId,
    params = params
)
