/*
 * Shows the signed-in account's name, ID, avatar and membership state, hosts a payment panel as a
 * child fragment, and lets the user request a redemption QR code. Clicks and EventBus events call
 * MemberViewModel, whose results come back through two LiveData streams observed in onViewCreated.
 * A received QR code opens a dialog whose callback refreshes user info, and a result with code 20
 * redraws the membership row from AccountHelper. The fragment stays registered on the default
 * EventBus from onCreate until onDestroy, so a payment event refreshes the account and a Counter
 * event with count 2 closes the host activity.
 */
package dalsanex.tingshu.hd.ui.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseFragment
import dalsanex.tingshu.hd.databinding.FragmentMemberBinding
import dalsanex.tingshu.hd.ui.pay.PayVipFragment
import app.util.TimeFormatter
import com.bumptech.glide.Glide
import com.evronia.sdk.base.util.isEmptyOrNullOfTS
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.log.TLOG
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector
import common.Counter
import common.PayVipEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MemberFragment : BaseFragment()  {
    private val viewModel: MemberViewModel by viewModels()
    /**
     * Set in onCreateView; getBinding asserts it is non-null, so no view access may run before
     * inflation.
     */
    private var binding: FragmentMemberBinding? = null

    private fun getBinding() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The payment panel is added as a child on first creation; a restored one is kept. Its container
        // R.id.vip_panel has to be in the layout inflated by onCreateView.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().apply {
                add(R.id.vip_panel, PayVipFragment())
                commit()
            }
        }
        // Registering in onCreate rather than onStart means the subscriber methods also receive
        // events while the fragment is hidden or stopped, until onDestroy unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMemberBinding.inflate(inflater, container, false)
        val view = getBinding().root
        // Must follow the assignment above, since bindUserInfo reads the binding through
        // getBinding.
        bindUserInfo()
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, view)
        return view
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        TLOG.d("MemberFragment onHiddenChanged:$hidden")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: Counter) {
        // Only a count of exactly 2 closes the host activity; every other count is ignored.
        if (event.count == 2) {
            @Suppress("DEPRECATION")
            activity?.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        TLOG.d("MemberFragment:onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null code or one with an empty url opens no dialog. Without an expireTime the dialog
        // gets 1000 * 60 * 15 = 900000 ms, and its callback refreshes user info so a redemption
        // shows up.
        viewModel.qrCode.observe(viewLifecycleOwner) { it ->
            if (it == null || it.url.isEmptyOrNullOfTS()) return@observe
            showQRCodeDialog(
                "兑换会员",
                "扫描二维码打开会员兑换页",
                it.url!!,
                it.key,
                it.expireTime ?: (1000 * 60 * 15L),
                1000 * 20L
            ) {
                viewModel.fetchUserInfo()
            }
        }

        viewModel.result.observe(viewLifecycleOwner) { it ->
            if (it.code == 20) {
                updateVipStatus()
            }
        }
    }

    /**
     * Reads AccountHelper directly, so the row reflects whatever fetchUserInfo last stored through
     * saveUserTicket.
     */
    private fun updateVipStatus() {
        if (AccountHelper.isVipEffect) {
            getBinding().userInfo.vipIcon.setImageResource(R.drawable.ic_vip_time)
            getBinding().userInfo.expireText.text =
                "会员生效中 ${TimeFormatter.formatDate(AccountHelper.vipExpireTime)}到期"
        } else {
            getBinding().userInfo.vipIcon.setImageResource(R.drawable.ic_vip_disable)
            getBinding().userInfo.expireText.text = "(未开通会员)"
        }
    }

    private fun bindUserInfo() {
        getBinding().titleBar.titleText.text = "懒人听书会员"
        // The whole title bar acts as the back button.
        getBinding().titleBar.root.setOnClickListener(this@MemberFragment::onBackClick)

        getBinding().userInfo.nameText.text = AccountHelper.nikeName
        getBinding().userInfo.levelText.text = "懒人ID：${AccountHelper.userId}"
        TLOG.d("懒人ID：${AccountHelper.userId}")
        Glide.with(requireActivity())
            .load(AccountHelper.userCover)
            .into(getBinding().userInfo.avatarImage)
        getBinding().userInfo.actionText.setOnClickListener(this@MemberFragment::onVipClick)
        // The first render uses the account state already cached, before any fetch completes.
        updateVipStatus()
    }

    private fun onBackClick(v: View) {
        // The collector calls bracket the action, so the click is reported before and after the
        // back navigation runs.
        EventCollector.getInstance().onViewClickedBefore(v)
        @Suppress("DEPRECATION")
        requireActivity().onBackPressed()
        EventCollector.getInstance().onViewClicked(v)
    }

    private fun onVipClick(v: View) {
        EventCollector.getInstance().onViewClickedBefore(v)
        // The outcome arrives asynchronously through qrCode or, on failure, through result.
        viewModel.fetchExchangeQrCode()
        EventCollector.getInstance().onViewClicked(v)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayVipEvent(event: PayVipEvent) {
        // A payment triggers a refresh, and its code 20 result then redraws the membership row.
        viewModel.fetchUserInfo()
    }
}
