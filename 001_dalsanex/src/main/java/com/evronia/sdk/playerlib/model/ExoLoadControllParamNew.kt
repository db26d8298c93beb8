/*
 * Holds twelve mutable Int buffer settings: a minimum buffer, a segment length and a pre-buffer
 * value for each pairing of normal or peak period with WIFI or non-WIFI network. It also holds an
 * optional peakTime string and two socket buffer sizes, one per period.
 */
package com.evronia.sdk.playerlib.model

import java.io.Serializable

/**
 * peakTime defaults to null but comes before two parameters that have no defaults. Callers must
 * therefore pass ptSocketBufferSize and ntSocketBufferSize by name to use that default. Those
 * three fields are val and cannot change after construction.
 */
data class ExoLoadControllParamNew(

        /**
         * 平時非WIFI最小緩存
         */
        var ntMinBufferSec: Int,

        /**
         * 平時非WIFI segment length
         */
        var ntSegmentSec: Int,

        /**
         * 平時非WIFI預緩存長度
         */
        var ntBufferForPlayback: Int,

        /**
         * 平時WIFI最小緩存
         */
        var ntWifiMinBufferSec: Int,

        /**
         * 平時WIFI segment length
         */
        var ntWifiSegmentSec: Int,

        /**
         * 平時WIFI預緩存長度
         */
        var ntWifiBufferForPlayback: Int,

        /**
         * 峰值非WIFI期間最小緩存
         */
        var ptMinBufferSec: Int,

        /**
         * 峰值非WIFI期間segment length
         */
        var ptSegmentSec: Int,

        /**
         * 峰值非WIFI期間預緩存長度
         */
        var ptBufferForPlayback: Int,

        /**
         * 峰值WIFI期間最小緩存
         */
        var ptWifiMinBufferSec: Int,

        /**
         * 峰值WIFI期間segment length
         */
        var ptWifiSegmentSec: Int,
        /**
         * 峰值WIFI期间预缓存长度
         */
        var ptWifiBufferForPlayback: Int,

        val peakTime: String? = null,

        //峰值期間socket的bufferSize
        val ptSocketBufferSize: Int,
        //平時socket的bufferSize
        val ntSocketBufferSize: Int
): Serializable{
    companion object {
        // 如果要修改成员变量重新生成serialVersionID，则在serialVersionUID行
        private const val serialVersionUID = -27357890L
    }
}
