/*
 * Contract for audio focus: hold an AudioManager, check support, request focus with a change
 * listener for an Int result, and release focus.
 */
package audio.focus

import android.content.Context
import android.media.AudioManager

interface AudioFocusController {

    fun setAudioManager(audioManager: AudioManager?)

    fun hasAudioFocusSupport(context: Context?): Boolean

    fun requestFocus(
        context: Context?,
        audioManager: AudioManager?,
        focusListener: AudioManager.OnAudioFocusChangeListener?
    ): Int

    fun releaseAudioFocus(audioManager: AudioManager?)
}
