/*
 * String constants identifying player report events and play logs; as companion constants they are
 * used as LogKey.REPORT_PLAYER without an instance.
 */
package com.evronia.sdk.base.log

class LogKey {

    companion object {
        const val REPORT_PLAYER = "lr_player" // 播放器事件
        const val REPORT_PLAYER_TRACE = "lr_player_trace" // 播放器追踪事件
        const val REPORT_PLAYER_PRELOAD = "lr_player_preload" // 播放器预加载事件

        const val REPORT_PLAY_LOG = "report_play_log" // 播放器相关日志
        const val REPORT_PLAY_TASK_TRACE = "report_play_task_trace" // 播放任务追踪日志
    }

}
