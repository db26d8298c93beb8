package com.evronia.sdk.model.result

import java.io.Serializable

/**
 * 接口请求响应结果
 */
class RequestResult(
    val host: String?,              // 请求地址
    val msg: String?                // 请求响应内容
) : Serializable
