/*
 * Reports one API call: its name, its parameter string and a result (0 for failure, 1 for success)
 * on top of BaseModel. apiUrl stays null until it is assigned after construction.
 */
package com.evronia.sdk.report.model.lr.custom

import com.evronia.sdk.report.model.BaseModel

data class ApiReportInfo(
    /**
     * Api接口名称
     */
    val apiName: String?,
    /**
     * Api接口参数
     */
    val paramsMapStr: String?,
    /**
     * 请求结果 0-失败，1-成功
     */
    val requestResult: Int
): BaseModel() {
    /**
     * Api接口地址
     */
    var apiUrl: String? = null

    companion object {
        private const val serialVersionUID = -26603L
    }
}
