/*
 * Contract exposing availability, visibility, mute and volume queries, plus init taking a nullable
 * Context.
 */
package app.config

import android.content.Context

interface ConfigSource {

    fun isAvailable(): Boolean

    fun isVisible(): Boolean

    fun isMuted(): Boolean

    fun getVolume(): Float

    fun init(context: Context?)
}
