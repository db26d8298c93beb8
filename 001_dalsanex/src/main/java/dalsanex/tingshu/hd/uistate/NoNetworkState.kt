/*
 * Shows the no-network view, optionally with the caller's failure text, and lets the caller retry
 * through the reload image.
 */
package dalsanex.tingshu.hd.uistate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import dalsanex.tingshu.plugin.commonlib.R
import stateview.UIStateView

class NoNetworkState(
    private val message: String? = null,
    private val onClickListener: View.OnClickListener
) : UIStateView() {
    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val uiView =
            inflater.inflate(R.layout.no_network_tip, parent, false)
        // Only null keeps the layout text; an empty string still replaces it.
        if (message != null) {
            uiView.findViewById<TextView>(R.id.tv_network_fail_tip).text = message
        }
        // The caller's listener does the retry; this view holds no reload logic itself.
        uiView.findViewById<ImageView>(R.id.iv_network_fail_reload).setOnClickListener(onClickListener)
        return uiView
    }
}
