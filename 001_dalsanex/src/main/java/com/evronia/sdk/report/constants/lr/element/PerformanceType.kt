/*
 * Int codes 1 to 11 naming the monitored performance values, such as player load and play times,
 * URL fetch time and status, and memrecall show time and status.
 */
package com.evronia.sdk.report.constants.lr.element

import androidx.annotation.IntDef

/**
 * 性能值监控类型
 */
object PerformanceType {
    const val TYPE_PLAYER_ACTIVITY_LOAD_TIME = 1

    const val TYPE_PLAYER_ACTIVITY_TO_PLAY_TIME = 2

    const val TYPE_GET_URL_TIME = 3

    const val TYPE_PLAY_STATUS = 4

    const val TYPE_PREPARE_TO_PLAY_TIME = 5

    const val TYPE_DNSTM = 6

    const val TYPE_CNTTM = 7

    const val TYPE_FSTPTM = 8

    const val TYPE_GET_URL_STATUS = 9

    const val TYPE_MEMRECALL_SHOW_TIME = 10

    const val TYPE_MEMRECALL_SHOW_STATUS = 11

    @Target(AnnotationTarget.FIELD)
    @IntDef(
        TYPE_PLAYER_ACTIVITY_LOAD_TIME,
        TYPE_PLAYER_ACTIVITY_TO_PLAY_TIME,
        TYPE_GET_URL_TIME,
        TYPE_PLAY_STATUS,
        TYPE_PREPARE_TO_PLAY_TIME,
        TYPE_DNSTM,
        TYPE_CNTTM,
        TYPE_FSTPTM,
        TYPE_GET_URL_STATUS,
        TYPE_MEMRECALL_SHOW_TIME,
        TYPE_MEMRECALL_SHOW_STATUS
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class TYPE
}
