package com.evronia.sdk.core.player.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.evronia.sdk.core.utils.VipAuthorizedHelp

/**
 * 系统时间修改监听: each change of the system clock is counted (see VipAuthorizedHelp).
 */
class TimeChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_TIME_CHANGED == intent.action) {
            VipAuthorizedHelp.addSysTimeChangeCount()
        }
    }
}
