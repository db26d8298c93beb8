/*
 * Holds three mutable float buffer ratios as a Serializable data class with a fixed
 * serialVersionUID.
 */
package com.evronia.sdk.playerlib.model

import java.io.Serializable

data class ExoLoadControllParam(

        var minBufferUsRatio: Float,

        var maxBufferUsRatio: Float,

        var minBufferUsCacheRatio: Float
): Serializable{
    companion object {
        // 如果要修改成员变量重新生成serialVersionID，则在serialVersionUID行
        private const val serialVersionUID = -2735789L
    }
}
