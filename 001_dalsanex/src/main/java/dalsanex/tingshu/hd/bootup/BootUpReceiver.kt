/*
 * Receives broadcasts and only logs when the action is boot completed; other actions and a null
 * intent do nothing.
 */
package dalsanex.tingshu.hd.bootup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evronia.sdk.core.log.TLOG

class BootUpReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            if (it.action.equals("android.intent.action.BOOT_COMPLETED")) {
                TLOG.d("接收到开机事件")
            }
        }
    }
}
