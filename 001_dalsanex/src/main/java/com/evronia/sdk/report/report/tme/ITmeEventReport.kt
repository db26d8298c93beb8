/*
 * Declares TME reporting calls: binding custom string parameters to an audio player object, and
 * reporting favourite, login and search events from nullable info models.
 */
package com.evronia.sdk.report.report.tme

import com.evronia.sdk.report.model.tme.custom.FavReportInfo
import com.evronia.sdk.report.model.tme.custom.LoginReportInfo
import com.evronia.sdk.report.model.tme.custom.SearchReportInfo

interface ITmeEventReport {
    fun bindAudioPlayerInfo(any: Any?, customMap: HashMap<String, String>)

    /**
     *fav上报
     */
    fun favReport(info: FavReportInfo?)

    /**
     *登录上报
     */
    fun loginReport(info: LoginReportInfo?)

    /**
     *搜索上报
     */
    fun searchReport(info: SearchReportInfo?)
}
