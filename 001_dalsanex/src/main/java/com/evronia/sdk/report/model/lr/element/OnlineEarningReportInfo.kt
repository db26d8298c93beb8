/*
 * Report model for an entry-source id, with named constants for each source value.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class OnlineEarningReportInfo(
    val any: Any? = null,
    val srcId: Int = 0 //srcId 入口来源：1.元素icon来源于tab落地页 2.元素icon来源于我的落地页 3.元素icon来源于听歌落地页 4.元素icon来源于发现落地页 5.元素icon来源于单品落地页
): BaseModel() {
    /**
     * SRC_ID_SUSPEND_PLAYER shares 0 with the srcId default, so an unset srcId cannot be told
     * apart from the player source.
     */
    companion object {
        const val SRC_ID_TAB = 1
        const val SRC_ID_SUSPEND_MINE = 2
        const val SRC_ID_SUSPEND_LISTEN_BAR = 3
        const val SRC_ID_SUSPEND_DISCOVER = 4
        const val SRC_ID_SUSPEND_DETAIL = 5
        const val SRC_ID_SUSPEND_NEW_USER = 6
        const val SRC_ID_SUSPEND_RETURN_USER = 7
        const val SRC_ID_SUSPEND_PLAYER = 0
    }
}
