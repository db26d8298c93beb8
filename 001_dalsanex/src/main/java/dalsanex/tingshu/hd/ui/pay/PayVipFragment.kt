/*
 * Runs the VIP purchase screen: a horizontal list of price gears, an agreement checkbox, and a
 * payment QR code for the selected gear's order. Picking a gear fills in prices and agreement text
 * through bindGear. Checking the box, or opening a gear that needs no agreement, asks
 * PayVipViewModel for an order. The fragment observes gearOrder to draw the QR code, and
 * orderStatus to show the success dialog or the retry overlay. The view model's gears, gearOrder
 * and orderStatus values are the state shared between these steps, and resetOrder clears the order
 * when the box is unchecked.
 */
package dalsanex.tingshu.hd.ui.pay

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseFragment
import dalsanex.tingshu.hd.baselib.launchIn
import dalsanex.tingshu.hd.databinding.FrgPayVipBinding
import dalsanex.tingshu.hd.ui.pay.adapter.VipPayListAdapter
import dalsanex.tingshu.hd.ui.pay.viewmodel.PayVipViewModel
import dalsanex.tingshu.hd.views.widget.textspan.TextSpanHelper
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.core.utils.encodeUrlToBitmap
import com.evronia.sdk.model.payment.Gear
import com.evronia.sdk.model.user.UserInfo
import common.PayVipEvent
import app.format.PercentFormatter
import app.payment.OrderInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class PayVipFragment : BaseFragment(), View.OnClickListener {

    private val viewModel by viewModels<PayVipViewModel>()
    /**
     * Set in onCreateView, so it exists before onViewCreated runs initView and the observers.
     */
    private lateinit var viewBinding: FrgPayVipBinding
    private lateinit var adapter: VipPayListAdapter

    override fun onClick(view: View) {
        when (view.id) {
            viewBinding.bottomView.id -> viewBinding.checkBox.performClick()
            viewBinding.textView.id -> {
                // For gears that need no agreement the box is hidden and forced checked, so
                // tapping the text must not uncheck it.
                if (viewBinding.checkBox.visibility == View.VISIBLE) {
                    viewBinding.checkBox.performClick()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        viewBinding = FrgPayVipBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(viewBinding)
        observeData()
    }

    private fun initView(viewBinding: FrgPayVipBinding) {
        viewBinding.textView.setOnClickListener(this)
        viewBinding.bottomView.setOnClickListener(this)
        // Checked hides the agreement group and makes sure an order exists, requesting a new one
        // only when there is none or it is not pending.
        viewBinding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            viewBinding.group.visibility = if (isChecked) View.GONE else View.VISIBLE
            if (isChecked) {
                if (viewModel.gearOrder.value == null) {
                    purchaseSelectedGear()
                    return@setOnCheckedChangeListener
                }
                // Only an order that is still awaiting payment is kept
                if (viewModel.orderStatus.value?.status != 0) {
                    purchaseSelectedGear()
                    return@setOnCheckedChangeListener
                }
            }
            // The visibility test keeps order resetting to visible boxes, so bindGear sets
            // visibility before unchecking.
            if (!isChecked && viewBinding.checkBox.visibility == View.VISIBLE) {
                viewModel.resetOrder()
            }
        }

        viewBinding.textFifth.paint.flags = viewBinding.textFifth.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        // The overlay covers a stale or failed code, and tapping it requests a new order for the
        // selected gear.
        this.viewBinding.overlayView.setOnClickListener {
            purchaseSelectedGear()
        }

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = VipPayListAdapter()
        adapter.setFooterEnabled(false)
        adapter.setSelectionListener { position ->
            val gear = adapter.getItem(position) ?: return@setSelectionListener
            bindGear(gear)
        }
        viewBinding.recyclerView.adapter = adapter
    }

    private fun observeData() {
        // New gear lists reselect the first item.
        viewModel.gears.observe(viewLifecycleOwner) {
            if (it != null) {
                adapter.items = it
                adapter.setSelectedPosition(0)
            }
        }
        viewModel.gearOrder.observe(viewLifecycleOwner) { bindPaymentState(it) }
        viewModel.orderStatus.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                when (state.status) {
                    1 -> showPaySuccess()
                    // These statuses cover the QR code with the overlay so the user can request a
                    // fresh order.
                    2, 3, -1 -> viewBinding.overlayView.visibility = View.VISIBLE
                }
            }
        }
        // True when gears is null or empty, so a view recreated over a live view model does not
        // fetch again.
        if (viewModel.gears.value?.isEmpty() != false) {
            viewModel.loadGears()
        }
    }

    /**
     * Each protocol handler drops pending input events on the tapped view, then shows the
     * agreement link as a titled QR code.
     */
    private val serviceProtocolClick = View.OnClickListener { view ->
        view.cancelPendingInputEvents()
        showQRCode(
            "会员服务协议",
            "扫描二维码查看《会员服务协议》",
            "https://m.audio.example/h5/help/vip_service_protocol"
        )
    }

    private val autoRenewProtocolClick = View.OnClickListener { view ->
        view.cancelPendingInputEvents()
        showQRCode(
            "自动续费协议",
            "扫描二维码查看《自动续费协议》",
            "https://m.audio.example/h5/help/vip_autorenew_android"
        )
    }

    private val singleProtocolClick = View.OnClickListener { view ->
        view.cancelPendingInputEvents()
        showQRCode(
            "会员服务协议",
            "扫描二维码查看《会员服务协议》",
            "https://m.audio.example/h5/help/vip_service_protocol"
        )
    }

    /**
     * Subscription gears link two protocols and others link one, and each protocol string is
     * paired by index with the click handler in the same position.
     */
    private fun updateAgreementText(isSubscribe: Boolean) {
        if (isSubscribe) {
            val text = getString(R.string.pay_vip_agree_text)
            val protocols = arrayOf("《会员服务协议》", "《自动续费协议》")
            viewBinding.textView.text = text
            TextSpanHelper.formatTexts(
                viewBinding.textView,
                text,
                protocols,
                Color.parseColor("#6a99d1"),
                resources.getDimensionPixelSize(R.dimen.pay_vip_vert_padding),
                arrayOf(serviceProtocolClick, autoRenewProtocolClick),
            )
        } else {
            val text = getString(R.string.pay_vip_agree_text_one)
            val protocols = arrayOf("《会员服务协议》")
            viewBinding.textView.text = text
            TextSpanHelper.formatTexts(
                viewBinding.textView,
                text,
                protocols,
                Color.parseColor("#6a99d1"),
                resources.getDimensionPixelSize(R.dimen.pay_vip_vert_padding),
                arrayOf(singleProtocolClick),
            )
        }
    }

    private fun bindGear(gear: Gear) {
        viewBinding.textThird.text = PercentFormatter.formatPercent((gear.nowPrice ?: 0).toDouble())
        viewBinding.textFifth.text =
            getString(
                R.string.pay_vip_price,
                PercentFormatter.formatPercent((gear.showOriginPrice ?: 0).toDouble())
            )
        val isSubscribe = gear.subscribe == true
        if (isSubscribe) {
            viewBinding.textSixth.visibility = View.VISIBLE
            val goodsNum = gear.goodsNum ?: 0
            val originPrice = gear.originPrice ?: 0
            // Traced examples: goodsNum 30 gives month 1 and "月", 90 gives 3 and "季", and 365
            // gives 12 and "年".
            val month = goodsNum / 30
            val unitText = when {
                month < 3 -> "月"
                month in 3..11 -> "季"
                else -> "年"
            }
            val nowPriceText = "$unitText${
                PercentFormatter.formatPercent((gear.nowPrice ?: 0).toDouble())
            }"
            // Fills the renewal hint with the unit-prefixed current price and the original price
            // per unit.
            viewBinding.textSixth.text = getString(
                R.string.pay_vip_second_hint,
                nowPriceText,
                "${PercentFormatter.formatPercent(originPrice.toDouble())}元/$unitText"
            )
        } else {
            viewBinding.textSixth.visibility = View.GONE
        }
        updateAgreementText(isSubscribe)
        // Subscription gears need explicit consent, so the box is shown and cleared, and clearing
        // a visible box also resets any earlier order.
        if (isSubscribe) {
            viewBinding.checkBox.visibility = View.VISIBLE
            viewBinding.checkBox.isChecked = false
        } else {
            val wasChecked = viewBinding.checkBox.isChecked
            viewBinding.checkBox.visibility = View.GONE
            // Setting true on an already checked box does not fire the listener.
            viewBinding.checkBox.isChecked = true
            // No agreement is needed here, so the order, and its QR code, is requested at once.
            // When the box was unchecked, the checked listener has already requested it.
            if (wasChecked) {
                viewModel.createMemberOrder(gear)
            }
        }
    }

    private fun purchaseSelectedGear() {
        // Returns silently when nothing is selected.
        val selectedGear = adapter.getItem(adapter.getSelectedPosition()) ?: return
        viewModel.createMemberOrder(selectedGear)
    }

    private fun bindPaymentState(order: OrderInfo?) {
        if (order != null) {
            // A new order hides the overlay and replaces the list prices with the order's real
            // price.
            viewBinding.overlayView.visibility = View.GONE
            generateQrcode(order.order.codePath)
            viewBinding.textThird.text = PercentFormatter.formatPercent((order.order.realPrice ?: 0).toDouble())
            viewBinding.textFifth.text = getString(
                R.string.pay_vip_price,
                PercentFormatter.formatPercent((order.gear.showOriginPrice ?: 0).toDouble())
            )
        } else if (viewBinding.group.visibility != View.VISIBLE) {
            viewBinding.overlayView.visibility = View.VISIBLE
        }
    }

    private fun generateQrcode(codePathUrl: String?) {
        // Orders without a code path leave the current image unchanged.
        codePathUrl ?: return
        launchIn(viewLifecycleOwner.lifecycleScope) {
            var bitmap: Bitmap? = null
            try {
                // The code is drawn at 200 by 200 pixels, and the view is updated on the main
                // dispatcher.
                bitmap = encodeUrlToBitmap(codePathUrl, 200, 200)
                bitmap?.let {
                    withContext(Dispatchers.Main) {
                        viewBinding.imageView.setImageBitmap(bitmap)
                    }
                }
            } catch (e: Exception) {
                // If encoding or display failed after a bitmap was made, it is recycled before the
                // error is logged.
                bitmap?.let {
                    if (!it.isRecycled) {
                        it.recycle()
                    }
                }
                TLOG.e("PayVipFragment", "updateQrcode error:$e")
            }
        }
    }

    private fun showPaySuccess() {
        // The success dialog shows either way: with the new VIP end time if user info loads, or
        // with the price alone if it fails.
        OpenSDK.api().fetchUserInfo(object : OpenApiCallback<UserInfo> {
            override fun callback(data: UserInfo?) {
                // The price comes from the current order, or 0 when there is none.
                val price = viewModel.gearOrder.value?.order?.realPrice ?: 0
                val vipEndTime = data?.vipEndTime
                activity?.let {
                    val fragment = PayVipSuccessDialogFragment.newInstance(price, vipEndTime)
                    fragment.show(it.supportFragmentManager, "PayVipSuccessDialogFragment")
                }
                // The requestCode is sent only when the arguments contain that key, otherwise null
                // rather than getLong's default.
                EventBus.getDefault().post(PayVipEvent(0, arguments?.takeIf { args ->
                    args.containsKey("requestCode")
                }?.getLong("requestCode")))
                // Reloading gears refreshes the list after purchase.
                viewModel.loadGears()
            }

            override fun error(code: Int, msg: String) {
                // Uses the same price fallback as the success path.
                val price = viewModel.gearOrder.value?.order?.realPrice ?: 0

                activity?.let {
                    val fragment = PayVipSuccessDialogFragment.newInstance(price)
                    fragment.show(it.supportFragmentManager, "PayVipSuccessDialogFragment")
                }
                EventBus.getDefault().post(PayVipEvent(0, arguments?.takeIf { args ->
                    args.containsKey("requestCode")
                }?.getLong("requestCode")))
                // Reloads gears as the success path does, so the list refreshes even when user
                // info fails.
                viewModel.loadGears()
            }
        })
    }
}
