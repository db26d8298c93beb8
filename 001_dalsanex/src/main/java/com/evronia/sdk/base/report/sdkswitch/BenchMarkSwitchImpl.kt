/*
 * Decides whether SDK initialization is switched on by converting a fixed, lazily created string
 * with TingshuTypeCast.intParseInt and comparing the result with zero.
 */
package com.evronia.sdk.base.report.sdkswitch

import android.app.Application

import com.evronia.sdk.base.util.TingshuTypeCast

class BenchMarkSwitchImpl: ISdkInitSwitch {

    private val benchMarkSwitch: String by lazy {
        "0"
    }

    override fun getSdkInitSwitch(application: Application?): Boolean {
        return TingshuTypeCast.intParseInt(benchMarkSwitch) == 0
    }
}
