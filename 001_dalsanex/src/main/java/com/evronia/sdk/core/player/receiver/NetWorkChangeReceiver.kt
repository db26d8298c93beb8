/*
 * On connectivity broadcasts, calls VipAuthorizedHelp.updateUserInfoForServerTime only when the
 * network type string differs from the last recorded one and a network is available. The new type
 * is stored even when no network is available.
 */
package com.evronia.sdk.core.player.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import com.evronia.sdk.core.utils.VipAuthorizedHelp
import com.evronia.sdk.playerlib.base.NetUtil

/**
 * 网络变化监听
 */
class NetWorkChangeReceiver : BroadcastReceiver() {
    private var isFirst = true
    private var lastNetworkType = "Null"

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action.equals(ConnectivityManager.CONNECTIVITY_ACTION, true)) {
            val nowNet = NetUtil.getNetworkType(context)
            // The first broadcast is skipped without storing its type, so lastNetworkType is still
            // "Null" when the second broadcast is compared.
            if (!isFirst) {
                if (lastNetworkType != nowNet) {//网络类型变化时才处理
                    lastNetworkType = nowNet
                    if (NetUtil.isAvailable(context)) {
                        //有网的时候校准会员自己的状态
                        VipAuthorizedHelp.updateUserInfoForServerTime()
                    }
                }
            }
            isFirst = false
        }
    }
}
