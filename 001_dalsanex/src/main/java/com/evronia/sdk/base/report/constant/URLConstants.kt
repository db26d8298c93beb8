/*
 * Joins the host from Config.env with fixed report paths once, when the object first loads, so
 * later host changes never reach these URLs.
 */
package com.evronia.sdk.base.report.constant

import com.evronia.sdk.base.Config

object URLConstants {

    private var API_HOST: String = Config.env.host

    val API_PLAY_AND_DOWN: String = API_HOST + "/yyting/upload/playAndDown"
    val API_PLAY_FAIL_EVENT: String = API_HOST + "/yyting/upload/playFailEvent"
    val API_PLAY_LOG: String = API_HOST + "/carapi/v1/report/playLog"

}
