/*
 * Gives object-style access to the single shared CommonlibTmeReportHelper instance.
 */
package com.evronia.sdk.report.report.common

object DtReportCompilaHelper {

    /**
     * 公共
     */
    fun commonlibHelper(): CommonlibTmeReportHelper {
        return CommonlibTmeReportHelper.commonibTmeReportHelper
    }

}
