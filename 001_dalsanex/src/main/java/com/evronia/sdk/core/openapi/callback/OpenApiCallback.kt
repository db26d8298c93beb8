/*
 * Delivers an API result, possibly null, or an error code and message.
 */
package com.evronia.sdk.core.openapi.callback

interface OpenApiCallback<T> {
    /**
     * 成功回调
     */
    fun callback(result: T?)

    /**
     * 请求失败调用
     */
    fun error(code: Int, message: String)
}
