/*
 * Holds six mutable launch timing values, each defaulting to 0, in a Java-serializable data class.
 */
package com.evronia.sdk.report.model.lr.custom

import java.io.Serializable

/**
 * 启动时间埋点
 */
data class AppStartTimeInfo(
    var appStartTime: Long = 0L,
    var appInitTime: Long = 0L,
    var splashInitTime: Long = 0L,
    var splashAdShowTime: Long = 0L,
    var homeInitTime: Long =0L,
    var launchTime: Long = 0L
) : Serializable {
    companion object {
        /**
         * Fixed serialization version id for this class.
         */
        private val serialVersionUID: Long = -124
    }
}
