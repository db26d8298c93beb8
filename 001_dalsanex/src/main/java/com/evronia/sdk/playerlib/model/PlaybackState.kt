/*
 * Serializable player state that pairs a state enum with an optional untyped extra payload.
 */
package com.evronia.sdk.playerlib.model

import java.io.Serializable

data class PlaybackState(val state: State, val extra: Any? = null) : Serializable {
    enum class State(val code: Int) {
        STATE_IDLE(1),
        STATE_LOADING(2),
        STATE_PLAYING(3),
        STATE_PAUSE(4),
        /**
         * Reuses the idle code, so the numeric code alone cannot tell ended from idle.
         */
        STATE_ENDED(STATE_IDLE.code)
    }

    companion object {
        private const val serialVersionUID = 4278887884162207479L
    }
}
