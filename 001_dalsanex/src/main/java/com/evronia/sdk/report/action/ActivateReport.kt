/*
 * Report type built on BaseReport; the no-argument constructor passes true.
 */
package com.evronia.sdk.report.action

import com.evronia.sdk.base.report.BaseReport

class ActivateReport(enabled: Boolean) : BaseReport() {

    constructor() : this(true)
}
