package com.evronia.sdk.report.model.tme.custom

import com.evronia.sdk.report.model.BaseModel

/**
 * 登陆绑定上报信息
 */
data class LoginReportInfo(
    val loginType: Int, //1:wx 2:首次grant 3:非首次grant 4:游客仅仅手机号登陆
    val openId: String?, //无，为"@@@@@@@"
    val loginResult: Int//1:成功 2:失败
) : BaseModel() {
    companion object {
        /**
         * Shared with the other report models. Each class is checked on its own.
         */
        private const val serialVersionUID = -26603L
    }
}
