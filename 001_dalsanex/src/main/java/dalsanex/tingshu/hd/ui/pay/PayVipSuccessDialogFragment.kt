/*
 * Displays a payment-success dialog for VIP purchases by filling the content view that
 * AbsPaySuccessDialogFragment asks for. Factory.newInstance packs the price and an optional
 * vipEndTime into the arguments. onViewCreated reads them back to set the title and, when an end
 * time exists, the action button text.
 */
package dalsanex.tingshu.hd.ui.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.databinding.LayoutPayVipSuccessContentBinding
import com.evronia.sdk.base.util.getCallStackTraceInfo
import com.evronia.sdk.core.log.TLOG
import app.format.PercentFormatter
import app.util.TimeFormatter

class PayVipSuccessDialogFragment : AbsPaySuccessDialogFragment() {

    private lateinit var viewBinding: LayoutPayVipSuccessContentBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key both give 0, so the title then shows
        // formatPercent(0.0).
        val price = arguments?.getInt("price") ?: 0
        viewBinding.titleText.text = PercentFormatter.formatPercent(price.toDouble())
        val vipEndTime = arguments?.getLong("vipEndTime", 0L) ?: 0L
        TLOG.e("PayVipSuccessDialogFragment", "view created vipEndTime is $vipEndTime")
        // A missing or zero end time leaves the button with its layout text.
        if (vipEndTime > 0) {
            val time = TimeFormatter.format(vipEndTime)
            viewBinding.actionButton.text = getString(R.string.vip_success_action, time)
        }
    }


    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        // onViewCreated reads this lateinit binding, so this must run before it or the access
        // throws.
        viewBinding = LayoutPayVipSuccessContentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    companion object Factory {
        fun newInstance(price: Int, vipEndTime: Long? = null): PayVipSuccessDialogFragment {
            val bundle = Bundle().apply {
                putInt("price", price)
                // A null vipEndTime writes no key, which onViewCreated then reads as 0.
                vipEndTime?.let {
                    putLong("vipEndTime", it)
                }
            }
            TLOG.e("PayVipSuccessDialogFragment", getCallStackTraceInfo("newInstance vipEndTime is $vipEndTime"))
            return PayVipSuccessDialogFragment().apply {
                arguments = bundle
            }
        }
    }
}
