/*
 * Pairs each numeric result code with a short message; the analyzers shown pass only the number,
 * via first, to their listener.
 */
package com.lordaren.ixvato.memory.common

internal object ResultCodes {

    val success = 0 to "success"

    /**
     * 加载 so 库失败
     */
    val loadSoFailed = 1001 to "load so failed"

    /**
     * dump 数据失败
     */
    val dumpFailed = 1201 to "dump failed"

    /**
     * 分析失败
     */
    val analystFailed = 1202 to "analyst failed"

    /**
     * 功能已禁用
     */
    val disabled = 1203 to "disable"

    val uploadJavaException =
        1301 to "occur java exception when upload file to server"

}
