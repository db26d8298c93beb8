/*
 * Holds the network data of one API request as strings, ready for Java serialization. Address,
 * path, time, request size and response size are fixed when it is built. The three status fields
 * and the server IP start as null and can be filled in later. A numeric status code has to be
 * turned into text before it can be stored.
 */
package com.evronia.sdk.report.model.lr.custom

import java.io.Serializable

/**
 * 新的api上报，包含api请求相关的网络数据
 */
data class ApiNewReprotInfo(
    /**
     * 请求地址
     */
    val lr_req_addr: String?,

    /**
     * 请求路径
     */
    val lr_req_path: String?,

    /**
     * 请求耗时ms
     */
    val lr_req_time: String?,

    /**
     * 请求大小
     */
    val lr_req_size: String?,

    /**
     * 响应大小
     */
    val lr_rsp_size: String?,

    /**
     * 请求失败的状态吗(超时)
     */
    var lr_rsp_status: String? = null,

    /**
     * 请求失败的状态吗(api自定义的)
     */
    var lr_api_status: String? = null,

    /**
     * 请求失败的状态吗(HTTP 300-599)
     */
    var lr_http_status: String? = null,

    /**
     * 请求地域ip
     */
    var lr_server_ip: String? = null
) : Serializable {

    /**
     * The status codes are all negative, so they cannot clash with the HTTP 300-599 values kept in
     * lr_http_status.
     */
    companion object {
        /**
         * Keeping this value fixed lets instances that were serialized earlier still deserialize
         * into this class.
         */
        private const val serialVersionUID = -266789L

        /**
         * 超时
         */
        const val STATUS_TIME_OUT = -1

        /**
         * 无网络
         */
        const val STATUS_NO_NET = -2

        /**
         * 其他的问题
         */
        const val STATUS_OTHER_EXCEPTION = -3

        /**
         * 响应数据格式异常
         */
        const val STATUS_ERROR_RESPONSE_FORMAT = -4

    }


}
