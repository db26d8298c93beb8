/*
 * Reuses DataResult with an Any payload for playback-failure details and adds only a serial
 * version id.
 */
package com.evronia.sdk.core.player.model

import com.evronia.sdk.base.common.model.DataResult

/**
 * 播放失败的信息
 */
class PlayFailInfo : DataResult<Any>() {
    companion object {
        private const val serialVersionUID = 798645009067423086L
    }
}
