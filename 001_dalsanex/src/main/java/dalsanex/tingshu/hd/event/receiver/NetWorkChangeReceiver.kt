/*
 * Listens for connectivity broadcasts and passes the connected state to DownloadHelper.
 * DownloadHelper resumes downloads when the network returns and cancels them when it drops.
 * register attaches a receiver for that single action.
 */
package dalsanex.tingshu.hd.event.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import dalsanex.tingshu.hd.utils.DownloadHelper
import com.evronia.sdk.playerlib.base.NetUtil

/**
 * 网络监听
 */
class NetWorkChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        // Null or empty actions return early, which also keeps the non-null assertion below from
        // failing.
        if (action.isNullOrEmpty()) return
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(
                intent!!.action,
                true
            )
        ) {
            handleConnectivity(NetUtil.isConnected(context))
        }
    }

    /**
     * Acts on every call, so repeated broadcasts with the same state repeat the resume or the
     * cancel.
     */
    fun handleConnectivity(hasInternet: Boolean) {
        if (hasInternet) {
            DownloadHelper.reDownloadWithNetOk()
        } else {
            DownloadHelper.cancelDownloadWithNetError()
        }
    }

    companion object {
        fun connectivityFilter() = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }

        fun register(context: Context, netWorkChangeReceiver: NetWorkChangeReceiver) {
            context.registerReceiver(netWorkChangeReceiver, connectivityFilter())
        }
    }
}
