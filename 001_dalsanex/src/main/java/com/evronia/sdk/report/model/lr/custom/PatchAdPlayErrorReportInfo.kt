/*
 * Reports one playStatus code taken from the companion constants, and playStatus is a var, so it
 * can be reassigned.
 */
package com.evronia.sdk.report.model.lr.custom

import com.evronia.sdk.report.model.BaseModel

data class PatchAdPlayErrorReportInfo(
    var playStatus: Int,
) : BaseModel() {

    companion object {
        const val STATUS_ERROR = 0
        const val STATUS_START_REPLAY = 1
        const val STATUS_HAS_MUSICITEM = 2
        const val STATUS_CAN_REPLAY = 3
        const val STATUS_REPLAY_FAIL = 4
    }
}
