/*
 * Requests and abandons audio focus on the music stream through an AudioManager chosen per call.
 * It keeps the last focus listener so that releaseFocus abandons focus for that same listener.
 */
package audio

import android.content.Context
import android.media.AudioManager

/** Audio focus on the car's audio system: the music stream, gained until released. */
object CarkitAudio {
    private var audioManager: AudioManager? = null
    private var listener: AudioManager.OnAudioFocusChangeListener? = null

    fun setAudioManager(audioManager: AudioManager?) {
        this.audioManager = audioManager
    }

    fun requestFocus(context: Context?, audioManager: AudioManager?, focusListener: AudioManager.OnAudioFocusChangeListener?): Int {
        // Uses the manager passed in first, then the one set with setAudioManager, then the system
        // service; when there is none it returns AUDIOFOCUS_REQUEST_FAILED and leaves the stored
        // listener unchanged.
        val manager = audioManager ?: this.audioManager
            ?: context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            ?: return AudioManager.AUDIOFOCUS_REQUEST_FAILED
        listener = focusListener
        @Suppress("DEPRECATION")
        return manager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    fun releaseFocus(audioManager: AudioManager?) {
        @Suppress("DEPRECATION")
        (audioManager ?: this.audioManager)?.abandonAudioFocus(listener)
        // Cleared after abandoning, so a second release passes null.
        listener = null
    }
}
