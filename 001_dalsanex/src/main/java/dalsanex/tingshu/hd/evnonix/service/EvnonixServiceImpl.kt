/*
 * Implements AudioFocusController by passing the audio manager, focus requests and releases
 * straight to CarkitAudio. Only the focus-support check has logic of its own.
 */
package dalsanex.tingshu.hd.evnonix.service

import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import audio.CarkitAudio
import audio.focus.AudioFocusController
import app.config.ConfigSource
import service.ServiceLocator

/**
 * 车机audio接口实现类，委托给CarkitAudio
 */
class EvnonixServiceImpl : AudioFocusController {

    override fun setAudioManager(audioManager: AudioManager?) {
        CarkitAudio.setAudioManager(audioManager)
    }

    override fun hasAudioFocusSupport(context: Context?): Boolean {
        // Returns false when no ConfigSource is registered or it reports unavailable. Otherwise it
        // splits a global setting on "-" and returns true only if the second part is "dark":
        // "x-dark" gives true, while "dark" alone gives false.
        val configSource = ServiceLocator.getService(ConfigSource::class.java) ?: return false
        if (!configSource.isAvailable()) return false
        val theme = Settings.Global.getString(context?.contentResolver, "desaysv_theme_style")
        return "dark" == theme?.split("-")?.getOrNull(1)
    }

    override fun requestFocus(
        context: Context?,
        audioManager: AudioManager?,
        focusListener: AudioManager.OnAudioFocusChangeListener?
    ): Int {
        return CarkitAudio.requestFocus(context, audioManager, focusListener)
    }

    override fun releaseAudioFocus(audioManager: AudioManager?) {
        CarkitAudio.releaseFocus(audioManager)
    }
}
