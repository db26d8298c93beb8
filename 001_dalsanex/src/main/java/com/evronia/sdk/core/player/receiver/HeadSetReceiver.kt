/*
 * Pauses the current player when audio output goes away. This happens on a bluetooth headset or
 * A2DP disconnect while no wired headset is plugged in, and on every becoming-noisy broadcast.
 * Wired plug events only update a flag that gates the two bluetooth cases. defaultIntentFilter
 * lists exactly the four actions onReceive handles, so register the receiver with that filter.
 */
package com.evronia.sdk.core.player.receiver

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

import com.evronia.sdk.playerlib.PlayerManager

class HeadSetReceiver : BroadcastReceiver() {
    companion object {

        fun defaultIntentFilter(): IntentFilter {
            return IntentFilter().apply {
                addAction(AudioManager.ACTION_HEADSET_PLUG)
                addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
                addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")
                addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED")
            }
        }

        private const val TYPE_HEADSET = 1
        private const val TYPE_HEADSET_BLUETOOTH = 2
    }

    /**
     * The type argument is ignored, so every caller pauses the same controller, and nothing
     * happens when PlayerManager returns no controller.
     */
    private fun pausePlay(type: Int) {
        val controller = PlayerManager.getPlayController()
        controller?.pause()
    }

    /**
     * Kept per receiver instance and false until a plug broadcast arrives, so a bluetooth
     * disconnect before then always pauses.
     */
    private var hasWiredHeadset = false // 有线耳机是否连接

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        when {
            AudioManager.ACTION_HEADSET_PLUG == action -> {
                var state = intent.getIntExtra("state", -1)
                // Any state other than 0, including the default of -1 when the extra is missing,
                // counts as plugged in.
                hasWiredHeadset = (state != 0)
            }
            "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED" == action -> {
                // Reads the adapter's connection-state extra first and falls back to the profile's
                // state extra when that is absent.
                var state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1)
                if (state == -1) {
                    state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1)
                }
                if (state == BluetoothProfile.STATE_DISCONNECTED) { // 蓝牙断开连接
                    if (!hasWiredHeadset) {
                        pausePlay(TYPE_HEADSET_BLUETOOTH)
                    }
                }
            }
            "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED" == action -> {
                val state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1)
                if (state == BluetoothProfile.STATE_DISCONNECTED) { // 蓝牙断开连接
                    if (!hasWiredHeadset) {
                        pausePlay(TYPE_HEADSET_BLUETOOTH)
                    }
                }
            }
            AudioManager.ACTION_AUDIO_BECOMING_NOISY == action -> pausePlay(TYPE_HEADSET_BLUETOOTH)
        }
    }

}
