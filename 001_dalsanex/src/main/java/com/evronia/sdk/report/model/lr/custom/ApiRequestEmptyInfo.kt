/*
 * Reports an API request that came back with empty data. reportEmptyData with params keeps only
 * the path of the request URL and builds an instance from it. It turns that instance into JSON
 * with TryCatchGson and sends the JSON through EventReport.apm() as an APM event of type
 * APM_TYPE_API_REQUEST_EMPTY (17). The overload without params sends nothing.
 */
package com.evronia.sdk.report.model.lr.custom

import android.net.Uri

import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.report.EventReport

import java.io.Serializable

data class ApiRequestEmptyInfo(
    /**
     * 页面Id
     */
    val page_id: String?,
    /**
     * 页面模块名
     */
    val page_model: String? = "",
    /**
     * 动作类型 1:刷新页面 2:加载更多 3:点击
     */
    val op: Int,
    /**
     * 请求接口路径
     */
    val req_path: String?,
    /**
     * 请求参数
     */
    val params: String? = ""
) : Serializable {

    /**
     * Lets callers leave out params, which is then set to an empty string.
     */
    constructor(page_id: String?, page_model: String?, op: Int, req_path: String?) :
            this(page_id, page_model, op, req_path, "")

    companion object {
        /**
         * 刷新
         */
        const val ACTION_REFRESH = 1

        /**
         * 加载更多
         */
        const val ACTION_LOAD = 2

        /**
         * 点击
         */
        const val ACTION_CLICK = 3

        // A null req_path, or a URI that has no path, both give an empty path, because the elvis
        // operator catches null from either step.
        fun reportEmptyData(page_id: String?, page_model: String?, op: Int, req_path: String?, params: String?){
            // url值存的是全路径,进行截取路径放到参数中
            // 如：https://host.example/api/v1/resource/home -> /api/v1/resource/home
            val path = req_path?.let { Uri.parse(it).path } ?: ""
            val apiReqErrorInfo = ApiRequestEmptyInfo(page_id, page_model, op, path, params)
            // The JSON text of this report becomes the value field, and the type 17 tells the APM
            // side how to read it.
            val apm = ApmPlayerAndDownInfo(ApmPlayerAndDownInfo.APM_TYPE_API_REQUEST_EMPTY, TryCatchGson().toJson(apiReqErrorInfo))
            EventReport.apm().apmReport(apm)
        }

        // 不带请求参数的调用不做上报
        fun reportEmptyData(page_id: String?, page_model: String?, op: Int, req_path: String?) {
        }
    }

}
