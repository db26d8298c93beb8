/*
 * Fills the shared payment-success dialog with a content layout that shows a price amount, passed
 * in through the fragment arguments by create. The inherited countdown and dismiss button stay in
 * effect, and tapping the title text also dismisses the dialog.
 */
package dalsanex.tingshu.hd.ui.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dalsanex.tingshu.hd.databinding.LayoutPayResSuccessContentBinding
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import app.format.PercentFormatter

class PayResSuccessDialogFragment : AbsPaySuccessDialogFragment() {

    private lateinit var viewBinding: LayoutPayResSuccessContentBinding

    companion object Factory {
        fun create(price: Int): PayResSuccessDialogFragment {
            val args = Bundle()
            // Stored in the arguments under "price", so the value survives fragment re-creation.
            args.putInt("price", price)
            return PayResSuccessDialogFragment().apply { arguments = args }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = LayoutPayResSuccessContentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments give 0, and the integer is converted to a Double before formatting.
        val price = arguments?.getInt("price") ?: 0
        viewBinding.amountText.text = PercentFormatter.formatPercent(price.toDouble())

        viewBinding.titleText.setOnClickListener {
            EventCollector.getInstance().onViewClickedBefore(it)
            dismissAllowingStateLoss()
            EventCollector.getInstance().onViewClicked(it)
        }
    }
}
