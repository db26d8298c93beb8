/*
 * Ends a timed sleep mode when its broadcast arrives. A playing controller is paused, and one that
 * is loading but neither playing nor pausing is stopped. In both cases
 * SleepModePlayHelp.closeSleepModeForTime is then called. The action string is built from
 * Config.packageName, and getPendingIntent wraps it for scheduling.
 */
package com.evronia.sdk.core.player.receiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.evronia.sdk.base.Config
import com.evronia.sdk.core.utils.SleepModePlayHelp
import com.evronia.sdk.playerlib.PlayerManager
import com.evronia.sdk.playerlib.player.MediaPlayerSetting

class SleepModeReceiver : BroadcastReceiver() {

    companion object {
        val SLEEP_MODE_TIME_ACTION = "${Config.packageName}.sleep.mode.time"
        fun defaultIntentFilter(): IntentFilter {
            return IntentFilter().apply {
                addAction(SLEEP_MODE_TIME_ACTION)
            }
        }

        /**
         * Each access looks up a PendingIntent again, but the same request code 0 and the same
         * action mean every access refers to one broadcast, updated in place.
         */
        val getPendingIntent: PendingIntent
            get() = PendingIntent.getBroadcast(
                MediaPlayerSetting.getInstance()?.application, 0, Intent(SLEEP_MODE_TIME_ACTION),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
    }

    override fun onReceive(context: Context, intent: Intent) {
        val controller = PlayerManager.getPlayController()
        if (controller == null) {
            return
        }
        // A controller that is neither playing nor in the loading-only state is left alone, and
        // closeSleepModeForTime is not called.
        if (controller.isPlaying) {
            controller?.pause()
            SleepModePlayHelp.closeSleepModeForTime()
        } else if (controller.isLoading && !controller.isPlaying && !controller.isPausing) {
            //未加载成功
            controller.stop(false)
            SleepModePlayHelp.closeSleepModeForTime()
        }
    }
}
