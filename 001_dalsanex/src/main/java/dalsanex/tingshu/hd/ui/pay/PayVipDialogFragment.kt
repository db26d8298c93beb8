/*
 * Shows a non-cancelable bottom dialog that hosts a PayVipFragment and offers a member-exchange QR
 * code through MemberViewModel. Tapping descriptionText fetches a QR code, and when the observed
 * qrCode has a non-empty url, a QR dialog opens whose callback refreshes user info. The fragment
 * stays registered with EventBus from onCreate to onDestroy, so a PayVipEvent closes it. Callers
 * use showWithRequestCode to put a request code into the arguments, and onViewCreated forwards
 * those arguments to the embedded PayVipFragment.
 */
package dalsanex.tingshu.hd.ui.pay

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseDialogFragment
import dalsanex.tingshu.hd.databinding.DialogPayVipBinding
import dalsanex.tingshu.hd.ui.member.MemberViewModel
import com.evronia.sdk.base.util.isEmptyOrNullOfTS
import common.PayVipEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayVipDialogFragment : BaseDialogFragment() {

    private lateinit var viewBinding: DialogPayVipBinding
    private val viewModel: MemberViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registration pairs with the unregister in onDestroy, and without it onPayVipEvent
        // is never delivered.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = DialogPayVipBinding.inflate(inflater, container, false)
        // Back presses and outside touches cannot close the dialog, so only the image tap or a
        // PayVipEvent dismisses it.
        this.isCancelable = false
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.image.setOnClickListener {
            dismissAllowingStateLoss()
        }
        viewBinding.descriptionText.setOnClickListener {
            viewModel.fetchExchangeQrCode()
        }
        viewModel.qrCode.observe(viewLifecycleOwner) { qrCode ->
            if (qrCode != null && !qrCode.url.isEmptyOrNullOfTS()) {
                // A null expireTime falls back to 900_000L, and the trailing lambda re-fetches
                // user info through the view model.
                showQRCodeDialog(
                    "兑换会员",
                    "扫描二维码打开会员兑换页",
                    qrCode.url!!,
                    qrCode.key,
                    qrCode.expireTime ?: 900_000L,
                    20_000L,
                ) {
                    viewModel.fetchUserInfo()
                }
            }
        }
        (viewBinding.fragmentContainer.getFragment<PayVipFragment>()).arguments = arguments
    }

    fun showWithRequestCode(manager: FragmentManager, tag: String?, requestCode: Long) {
        // Reusing any existing Bundle keeps keys already in the arguments, and the request code is
        // set before show so onViewCreated can pass it on.
        arguments = (arguments ?: Bundle()).apply {
            putLong("requestCode", requestCode)
        }
        show(manager, tag)
    }

    // Close the dialog once a VIP payment event arrives.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayVipEvent(payVipEvent: PayVipEvent) {
        dismissAllowingStateLoss()
    }

    override fun getThemeResId() = R.style.BaseFragmentDialogThemeBottom

    override fun fillDialogWindow(dialog: Dialog) {
        dialog.window?.run {
            // The window spans the full width with content height, is pinned to the bottom and
            // uses the bottom-sheet animation.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); setGravity(Gravity.BOTTOM); setWindowAnimations(R.style.BottomSheetAnimation)
        }
    }
}
