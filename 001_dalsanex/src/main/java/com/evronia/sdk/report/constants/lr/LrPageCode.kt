/*
 * Holds page identifiers; only the fallback id for other pages is defined.
 */
package com.evronia.sdk.report.constants.lr

object LrPageCode {

    /**
     * 其他页面
     */
    const val PAGE_ID_OTHER = "other"

}
