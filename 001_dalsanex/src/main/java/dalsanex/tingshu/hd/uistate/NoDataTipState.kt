/*
 * Shows the no-data tip view, with the caller's text when given.
 */
package dalsanex.tingshu.hd.uistate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dalsanex.tingshu.plugin.commonlib.databinding.NoDataTipBinding
import stateview.UIStateView

class NoDataTipState(private val message: String?) : UIStateView() {

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val binding = NoDataTipBinding.inflate(inflater, parent, false).apply {
            // A null or empty message keeps the layout's default tip text.
            if (!message.isNullOrEmpty()) {
                emptyTip.text = message
            }
        }
        return binding.root
    }
}
