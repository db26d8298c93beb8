/*
 * Same response shape as DataResult, but status starts null instead of -1, and it shares its
 * serialVersionUID value.
 */
package com.evronia.sdk.base.model

import java.io.Serializable

/**
 * @Description: 接口统一返回格式
 */
open class BaseModel<T> : Serializable {
    var status: Int? = null
    var apiStatus: Int? = null
    var msg: String? = null
    var data: T? = null

    companion object {
        private const val serialVersionUID = 7986447009067423086L
    }
}
