/*
 * Integer codes grouped by name prefix for scan, login, failure, search and collect values.
 */
package com.evronia.sdk.report

object LrReportConstants {
    const val QRCODE_SCAN_FAIL = 0
    const val QRCODE_SCAN_SUCCESS = 1
    /**
     * Shares the value 1 with QRCODE_SCAN_SUCCESS, so the number alone does not say which constant
     * it came from.
     */
    const val QRCODE_SCAN_LOGIN = 1
    const val QRCODE_SCAN_VIP = 2
    const val QRCODE_SCAN_BUY_CHAPTER = 3

    const val LOGIN_TYPE_LR = 1
    const val LOGIN_TYPE_WX = 2
    const val LOGIN_TYPE_PHONE = 3
    const val LOGIN_TYPE_OTHER = 4

    const val LOGIN_STATUS_IN = 1
    const val LOGIN_STATUS_OUT = 2
    const val LOGIN_STATUS_FAIL = 3

    const val FAIL_TYPE_API = 1
    const val FAIL_TYPE_PAY = 2

    const val SEARCH_SUCCESS = 1
    const val SEARCH_FAIL = 0

    const val COLLECT_ADD = 1
    const val COLLECT_CANCEL = 0

}
