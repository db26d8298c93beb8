/*
 * A base login dialog with three tabs: textFirst for the "lr" QR login, textSecond for phone and
 * SMS code, and textThird for the "wx" QR login. One agreement flag, agreementAccepted, gates the
 * QR tabs. Once it is set, switching tabs or checking the box requests a QR code from
 * LoginViewModel. The qrCode observer then draws the bitmap, stores qrKey and hands the key to the
 * subclass's startQrPolling. The result observer turns result codes into toasts, countdown changes
 * or a login event and dismissal. Subclasses supply the tip text, the loading state, the blocking
 * check and the polling.
 */
package dalsanex.tingshu.hd.ui.login

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseDialogFragment
import dalsanex.tingshu.hd.baselib.utils.MarginUtils
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.databinding.FragmentLoginBinding
import dalsanex.tingshu.hd.ui.settings.SettingsHelper
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import dalsanex.tingshu.hd.views.widget.textspan.TextSpanHelper
import com.evronia.sdk.base.report.model.DtReportInfo
import com.evronia.sdk.base.util.isNotEmptyOrNullOfTS
import com.evronia.sdk.core.utils.encodeUrlToBitmap
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector
import common.Counter as LoginEvent
import org.greenrobot.eventbus.EventBus
import report.ReportHelper
import app.util.isValidPhone
import v2.FloatWindow

/**
 * The fragment itself is the click listener for every agreement checkbox and agreement text view;
 * see onClick for the shared handling.
 */
abstract class LoginUIFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter asserts it, so it
     * throws outside that window. Code that can run from a posted callback uses _binding with safe
     * calls instead.
     */
    private var _binding: FragmentLoginBinding? = null
    protected val viewModel by viewModels<LoginViewModel>()

    /**
     * Filled in setupViews; until then setupAgreementText would apply an empty string with no
     * links.
     */
    private var agreementText: String = ""
    private var agreementLinks: Array<String> = emptyArray()

    /**
     * A single flag shared by all three tabs. Only toggleAgreementChecks changes it, and that
     * keeps the three checkboxes equal to it. It is not written to the saved state, so a recreated
     * fragment starts unaccepted.
     */
    private var agreementAccepted = false
    /**
     * Holds the method that was active before the latest tab click. It stays empty until the first
     * tab click, and the show*Login methods pass it to showLoginTip.
     */
    private var pendingLoginMethod = ""

    /**
     * Holds the key of the most recently displayed QR code; it is written just before polling
     * starts for that code.
     */
    protected var qrKey = ""

    /**
     * Holds "lr", "phone" or "wx". The initial "lr" is replaced during onCreateView by
     * restoreLoginMethod.
     */
    protected var loginMethod = "lr"
    private val loginMethodKey = "login_method"

    /**
     * These three values are only used in the saved-state bundle. lrtsMethod differs from the "lr"
     * in loginMethod, and restoreLoginMethod maps it back through its else branch.
     */
    private val wxMethod = "wx"
    private val phoneMethod = "phone"
    private val lrtsMethod = "lrts"

    /**
     * Called with pendingLoginMethod on each tab switch, and with loginMethod after a QR code is
     * shown or the agreement is unchecked.
     */
    abstract fun showLoginTip(loginMethod: String)
    /**
     * Only ever called with false here, when a QR tab is shown while the agreement is not
     * accepted.
     */
    abstract fun setQrLoading(loading: Boolean)
    /**
     * Checked before a tap on a QR area requests a new code; true makes the tap do nothing.
     */
    abstract fun isLoginBlocked(): Boolean
    /**
     * Receives the interval, the timeout, the QR key and the current loginMethod as qrcodeType.
     */
    abstract fun startQrPolling(interval: Long, timeout: Long, key: String, qrcodeType: String)

    protected val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here in onCreate, before the dialog is built, for it to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.FunctionalSettingsScaleDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        val rootView = binding.root

        // This only posts a callback, so the clipping check runs after the views have been laid
        // out, not during inflation.
        setupLayoutListener()
        bindTabClicks()
        // Tab listeners are bound before the restored tab is shown. Because agreementAccepted is
        // false at this point, restoring never requests a QR code; it only shows the placeholder.
        restoreLoginMethod(savedInstanceState)
        setupViews()

        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, rootView)

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The saved method is derived from which tab is activated, not from loginMethod. For
        // example, textFirst activated saves "lrts", which restores to the "lr" tab.
        val loginMethod = when {
            _binding?.textSecond?.isActivated == true -> phoneMethod
            _binding?.textFirst?.isActivated == true -> lrtsMethod
            else -> wxMethod
        }
        outState.putString(loginMethodKey, loginMethod)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reports the page view with the root view and the "u2" identifier.
        ReportHelper.getDtReporter()?.pageReport(
            DtReportInfo(
                view,
                "u2"
            )
        )

        // Any missing piece makes the observer return silently and leaves the previous QR state as
        // it was: null data, a failed or recycled bitmap, or an empty key.
        viewModel.qrCode.observe(viewLifecycleOwner) { qrCodeData ->
            if (qrCodeData == null) {
                return@observe
            }

            // The QR bitmap is square, with both sides set to dp_140 in pixels.
            val width = resources.getDimensionPixelSize(R.dimen.dp_140)
            val height = width

            val qrBitmap = encodeUrlToBitmap(qrCodeData.url!!, width, height) ?: return@observe

            if (qrBitmap.isRecycled) {
                return@observe
            }

            // The key is checked only after the bitmap is encoded, so a code with an empty key is
            // encoded but never shown or polled.
            if (!qrCodeData.key.isNotEmptyOrNullOfTS()) {
                return@observe
            }

            // qrKey is stored before polling starts, so subclass polling code can read it.
            qrKey = qrCodeData.key!!

            showQrBitmap(qrBitmap)

            showLoginTip(loginMethod)

            // Polls with 2000 as the interval and expireTime as the timeout. If expireTime is null,
            // the timeout falls back to 15 * 60 * 1000 = 900000 ms.
            startQrPolling(2000, qrCodeData.expireTime ?: 15 * 60 * 1000L, qrCodeData.key!!, loginMethod)
        }

        // Result codes map as follows: 0 only shows a toast; 10 starts the countdown after a code
        // is sent; 11 restarts it through retryTimer; 20 means login succeeded. Any other code
        // shows the message with the code appended, such as "msg(7)".
        viewModel.result.observe(viewLifecycleOwner) { info ->
            when (info.code) {
                0 -> {
                    ToastUtils.showToast(info.message)
                }
                10 -> {
                    ToastUtils.showToast(info.message)
                    binding.phoneBinding.countdownTextView.startTimer()
                }
                11 -> {
                    ToastUtils.showToast(info.message)
                    binding.phoneBinding.countdownTextView.retryTimer()
                }
                20 -> {
                    // The login event is posted before dismissing, so subscribers are told even if
                    // the dialog is no longer visible.
                    EventBus.getDefault().post(LoginEvent(1))
                    ToastUtils.showToast(info.message)
                    dismissSafely()
                }
                else -> {
                    ToastUtils.showToast(info.message + "(" + info.code + ")")
                }
            }
        }
    }

    /**
     * 统一设置协议文本及其中链接的点击跳转
     */
    protected fun setupAgreementText(textView: TextView, textDimen: Int) {
        // The two listeners follow the order of agreementLinks: the first link opens the user
        // agreement QR, the second the privacy one. Reordering either array would swap the
        // targets.
        textView.text = agreementText
        TextSpanHelper.formatTexts(
            textView,
            agreementText,
            agreementLinks,
            Color.parseColor("#6a99d1"),
            textDimen,
            arrayOf(
                View.OnClickListener {
                    showUserAgreementQRCode()
                },
                View.OnClickListener {
                    showPrivacyQRCode()
                }
            )
        )
    }

    /**
     * Dismisses only while the fragment is visible; otherwise the call does nothing.
     */
    protected fun dismissSafely() {
        if (isVisible) {
            dismiss()
        }
    }

    /**
     * Hides only the placeholder group of the current QR tab; in phone mode nothing changes.
     */
    private fun hideQrCode() {
        when (loginMethod) {
            "lr" -> binding.lrtsBinding.qrcodeBinding.group.visibility = View.GONE
            "wx" -> binding.wxBinding.qrcodeBinding.group.visibility = View.GONE
            else -> {}
        }
    }

    private fun setupViews() {
        agreementText = getString(R.string.self_agreement)
        agreementLinks = arrayOf(
            getString(R.string.self_user_agreement),
            getString(R.string.self_privacy_policy)
        )

        // One dp_24 size is reused for every refresh and checkbox drawable in all three tabs.
        val margin = resources.getDimensionPixelSize(R.dimen.dp_24)

        binding.lrtsBinding.qrcodeBinding.refreshCheckBox.apply {
            setDrawableSize(margin, margin)
            setButtonDrawable(R.drawable.ic_login_refresh)
        }

        // Tapping the "lr" QR area always requests an "lr" code, whatever tab is current. Unlike
        // the tab switch, it does not check agreementAccepted.
        binding.lrtsBinding.qrcodeBinding.root.setOnClickListener {
            if (isLoginBlocked()) {
                return@setOnClickListener
            }
            viewModel.requestQRCode("lr")
        }

        binding.lrtsBinding.checkBox.apply {
            setDrawableSize(margin, margin)
            buttonDrawable = SkinManager.getDrawable(R.drawable.login_checkbox)
            setOnClickListener(this@LoginUIFragment)
        }

        binding.lrtsBinding.textView.setOnClickListener(this)
        setupAgreementText(
            binding.lrtsBinding.textView,
            resources.getDimensionPixelSize(R.dimen.dp_24)
        )

        binding.phoneBinding.checkBox.apply {
            setDrawableSize(margin, margin)
            buttonDrawable = SkinManager.getDrawable(R.drawable.login_checkbox)
            setOnClickListener(this@LoginUIFragment)
        }

        binding.phoneBinding.agreementText.setOnClickListener(this)
        setupAgreementText(
            binding.phoneBinding.agreementText,
            resources.getDimensionPixelSize(R.dimen.dp_24)
        )

        // The phone number is validated first. If the agreement is not accepted, the dialog's
        // agree button closes the dialog, flips the flag to accepted (it was false) and then sends
        // the code.
        binding.phoneBinding.countdownTextView.setOnClickListener {
            val phone = binding.phoneBinding.phoneEdit.text.toString()
            if (!isValidPhone(phone)) {
                ToastUtils.showToast("请输入正确手机号")
                return@setOnClickListener
            }

            if (!agreementAccepted) {
                showAgreementDialog { dialog, _: View ->
                    dialog.cancel()
                    toggleAgreementChecks()
                    viewModel.sendVerificationCode(phone)
                }
                return@setOnClickListener
            }

            viewModel.sendVerificationCode(phone)
        }

        // Login needs a valid phone and a code of at least 4 characters, so "123" is rejected. The
        // same agreement-dialog path as sending a code runs before loginWithPhone.
        binding.phoneBinding.labelText.setOnClickListener {
            val phoneNumber = binding.phoneBinding.phoneEdit.text.toString()
            if (!isValidPhone(phoneNumber)) {
                ToastUtils.showToast("请输入正确手机号")
                return@setOnClickListener
            }

            val code = binding.phoneBinding.codeEdit.text.toString()
            if (code.length < 4) {
                ToastUtils.showToast("请输入正确验证码")
                return@setOnClickListener
            }

            if (!agreementAccepted) {
                showAgreementDialog { dialog, _: View ->
                    dialog.cancel()
                    toggleAgreementChecks()
                    viewModel.loginWithPhone(phoneNumber, code)
                }
                return@setOnClickListener
            }

            viewModel.loginWithPhone(phoneNumber, code)
        }

        binding.wxBinding.qrcodeBinding.refreshCheckBox.apply {
            setDrawableSize(margin, margin)
            setButtonDrawable(R.drawable.ic_login_refresh)
        }

        // This is the same QR refresh as the "lr" area above, but it requests a "wx" code.
        binding.wxBinding.qrcodeBinding.root.setOnClickListener {
            if (isLoginBlocked()) {
                return@setOnClickListener
            }
            viewModel.requestQRCode("wx")
        }

        binding.wxBinding.checkBox.apply {
            setDrawableSize(margin, margin)
            buttonDrawable = SkinManager.getDrawable(R.drawable.login_checkbox)
            setOnClickListener(this@LoginUIFragment)
        }

        binding.wxBinding.textView.setOnClickListener(this)
        setupAgreementText(
            binding.wxBinding.textView,
            resources.getDimensionPixelSize(R.dimen.dp_24)
        )
    }

    /**
     * A null value (a first creation) opens the "wx" tab and phoneMethod opens phone. Any other
     * string, including lrtsMethod, opens "lr".
     */
    private fun restoreLoginMethod(savedInstanceState: Bundle?) {
        when (savedInstanceState?.getString(loginMethodKey)) {
            wxMethod, null -> showWxLogin()
            phoneMethod -> showPhoneLogin()
            else -> showLrLogin()
        }
    }

    /**
     * Each tab records the method being left in pendingLoginMethod before switching, so
     * showLoginTip receives the previous method, not the new one.
     */
    private fun bindTabClicks() {
        binding.textFirst.setOnClickListener {
            pendingLoginMethod = loginMethod
            showLrLogin()
        }

        binding.textSecond.setOnClickListener {
            pendingLoginMethod = loginMethod
            showPhoneLogin()
        }

        binding.textThird.setOnClickListener {
            pendingLoginMethod = loginMethod
            showWxLogin()
        }

        // Tapping the logo closes the dialog.
        binding.logoImage.setOnClickListener {
            dismissSafely()
        }
    }

    /**
     * Shows a centred float window that cannot be closed by an outside touch, with the agreement
     * text drawn at the smaller dp_9 size. The cancel button only closes it. agreeListener must
     * close the window itself, as both callers in setupViews do.
     */
    protected fun showAgreementDialog(agreeListener: FloatWindow.OnClickListener<out View>) {
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_login_agreement_qrcode, null)
        // Looks up the text view by the id text; the not-null assertion throws if the layout lacks
        // that id.
        val contentView = view.findViewById<TextView>(androidx.media.R.id.text)!!
        setupAgreementText(contentView, resources.getDimensionPixelSize(R.dimen.dp_9))

        FloatWindow.with(requireActivity())
            .setContentView(view)
            .setOutsideTouchable(false)
            .setBackgroundDimAmount(SettingsHelper.alphaOverlay)
            .setGravity(Gravity.CENTER)
            .setOnClickListener(R.id.btn_cancel, FloatWindow.OnClickListener<TextView> { dialog, textView ->
                onDialogCancelClick(dialog, textView)
            })
            .setOnClickListener(R.id.btn_agree, agreeListener)
            .show()
    }

    private fun onDialogCancelClick(dialog: FloatWindow, view: TextView) {
        dialog.cancel()
    }

    /**
     * Shows the placeholder group of the current QR tab; phone mode is a no-op.
     */
    private fun showQrCode() {
        when (loginMethod) {
            "lr" -> binding.lrtsBinding.qrcodeBinding.group.visibility = View.VISIBLE
            "wx" -> binding.wxBinding.qrcodeBinding.group.visibility = View.VISIBLE
            else -> {}
        }
    }

    /**
     * Hides the placeholder group, contentLayout and the expired overlay so that only the new image shows. Phone mode
     * has no QR view, so there it only updates the agreement state.
     */
    private fun showQrBitmap(bitmap: Bitmap) {
        when (loginMethod) {
            "lr" -> {
                binding.lrtsBinding.qrcodeBinding.group.visibility = View.GONE
                binding.lrtsBinding.qrcodeBinding.contentLayout.visibility = View.GONE
                binding.lrtsBinding.qrcodeBinding.overlayView.visibility = View.GONE
                binding.lrtsBinding.qrcodeBinding.qrcodeImage.setImageBitmap(bitmap)
            }
            "wx" -> {
                binding.wxBinding.qrcodeBinding.group.visibility = View.GONE
                binding.wxBinding.qrcodeBinding.contentLayout.visibility = View.GONE
                binding.wxBinding.qrcodeBinding.overlayView.visibility = View.GONE
                binding.wxBinding.qrcodeBinding.qrcodeImage.setImageBitmap(bitmap)
            }
        }

        // The toggle runs only while the flag is false, so showing any QR bitmap always leaves the
        // agreement accepted with every checkbox checked.
        if (!agreementAccepted) {
            toggleAgreementChecks()
        }
    }

    /**
     * Sets all three checkboxes to the opposite of the current flag, then flips the flag. The
     * boxes and the flag stay in step only while no other code changes either of them.
     */
    private fun toggleAgreementChecks() {
        if (agreementAccepted) {
            binding.lrtsBinding.checkBox.isChecked = false
            binding.phoneBinding.checkBox.isChecked = false
            binding.wxBinding.checkBox.isChecked = false
        } else {
            binding.lrtsBinding.checkBox.isChecked = true
            binding.phoneBinding.checkBox.isChecked = true
            binding.wxBinding.checkBox.isChecked = true
        }

        agreementAccepted = !agreementAccepted
    }

    /**
     * Activates only textFirst, shows only the "lr" layout and swaps the background image. If the
     * agreement is accepted, it hides the placeholder and requests an "lr" code; otherwise it
     * clears the loading state and shows the placeholder.
     */
    private fun showLrLogin() {
        loginMethod = "lr"

        binding.textThird.isActivated = false
        binding.wxBinding.root.visibility = View.GONE

        binding.textSecond.isActivated = false
        binding.phoneBinding.root.visibility = View.GONE

        binding.textFirst.isActivated = true
        binding.lrtsBinding.root.visibility = View.VISIBLE
        binding.imageView.setImageDrawable(
            SkinManager.getDrawable(binding.imageView.context, R.drawable.img_login_left_bg)
        )

        showLoginTip(pendingLoginMethod)

        if (agreementAccepted) {
            hideQrCode()
            viewModel.requestQRCode("lr")
        } else {
            setQrLoading(false)
            showQrCode()
        }

        // Tab styles are updated last because they read the isActivated flags set above.
        updateTabStyles()
    }

    /**
     * The phone tab has no QR view, so unlike the other two tabs it requests nothing and leaves
     * the loading state alone.
     */
    private fun showPhoneLogin() {
        loginMethod = "phone"

        binding.textThird.isActivated = false
        binding.wxBinding.root.visibility = View.GONE

        binding.textSecond.isActivated = true
        binding.phoneBinding.root.visibility = View.VISIBLE

        binding.textFirst.isActivated = false
        binding.lrtsBinding.root.visibility = View.GONE

        binding.imageView.setImageDrawable(
            SkinManager.getDrawable(binding.imageView.context, R.drawable.img_login_center_bg)
        )

        showLoginTip(pendingLoginMethod)

        updateTabStyles()
    }

    /**
     * Makes the activated tab bold and the others normal weight.
     */
    private fun updateTabStyles() {
        binding.textThird.setTypeface(null, if (binding.textThird.isActivated) Typeface.BOLD else Typeface.NORMAL)
        binding.textSecond.setTypeface(null, if (binding.textSecond.isActivated) Typeface.BOLD else Typeface.NORMAL)
        binding.textFirst.setTypeface(null, if (binding.textFirst.isActivated) Typeface.BOLD else Typeface.NORMAL)
    }

    /**
     * Mirrors showLrLogin for the "wx" layout, using the right-hand background image and "wx" QR
     * requests.
     */
    private fun showWxLogin() {
        loginMethod = "wx"

        binding.textThird.isActivated = true
        binding.wxBinding.root.visibility = View.VISIBLE

        binding.textSecond.isActivated = false
        binding.phoneBinding.root.visibility = View.GONE

        binding.textFirst.isActivated = false
        binding.lrtsBinding.root.visibility = View.GONE

        binding.imageView.setImageDrawable(
            SkinManager.getDrawable(binding.imageView.context, R.drawable.img_login_right_bg)
        )

        showLoginTip(pendingLoginMethod)

        if (agreementAccepted) {
            hideQrCode()
            viewModel.requestQRCode("wx")
        } else {
            setQrLoading(false)
            showQrCode()
        }

        updateTabStyles()
    }

    /**
     * The report collector is told about the click before and after handling it. The cast to
     * TextView assumes every listed id belongs to a TextView or a subclass of it.
     */
    override fun onClick(v: View?) {
        EventCollector.getInstance().onViewClickedBefore(v)
        when (v?.id) {
            R.id.checkBox,
            R.id.login_phone_check_box,
            R.id.login_wx_check_box,
            R.id.login_wx_text_view,
            R.id.login_lrts_check_box,
            R.id.login_lrts_text_view,
            R.id.textView,
            R.id.agreementText,
            R.id.agreement_text,
            R.id.img_login_checkbox,
            R.id.img_login_protocol -> {
                val textView = v as TextView
                // The agreement is toggled only when the text view reports no selection at either
                // end (both -1).
                if (textView.selectionStart == -1 && textView.selectionEnd == -1) {
                    toggleAgreementChecks()
                    // Checking the agreement reveals the QR flow, hiding the placeholder and
                    // requesting a code for loginMethod. Unchecking resets the tip and shows the
                    // placeholder again.
                    if (agreementAccepted) {
                        hideQrCode()
                        viewModel.requestQRCode(loginMethod)
                    } else {
                        // 取消勾选协议时重置登录提示
                        showLoginTip(loginMethod)
                        setQrLoading(false)
                        showQrCode()
                    }
                }
            }
        }
        EventCollector.getInstance().onViewClicked(v)
    }

    private fun setupLayoutListener() {
        _binding?.wxBinding?.root?.post {
            onLayoutReady()
        }
    }

    /**
     * Compacts the layout only when the "wx" tab root does not fit fully on screen.
     */
    private fun onLayoutReady() {
        if (isWxViewClipped()) {
            adjustLayoutForScreen()
        }
    }

    /**
     * Counts the view as clipped if it is not visible at all, cut at the top, or cut at the
     * bottom. For example, a height of 600 with a visible rect from 0 to 450 counts as clipped.
     */
    private fun isWxViewClipped(): Boolean {
        val view = _binding?.wxBinding?.root ?: return false
        val visibleRect = Rect()
        return !view.getLocalVisibleRect(visibleRect) ||
                visibleRect.top > 0 ||
                visibleRect.bottom < view.height
    }

    /**
     * In portrait, near-square screens get a dp_149 top margin on thirdLayout. secondLayout's
     * height percent is the second entry of getScreenSize times 0.42, divided by 1792, so 1792
     * gives 0.42 and 1280 gives 0.3. firstLayout takes the remainder, here 0.58 or 0.7.
     */
    private fun adjustLayoutForScreen() {
        if (ScreenUtils.isPortrait(requireContext())) {
            if (ScreenUtils.isNearSquare(requireContext())) {
                _binding?.thirdLayout?.let {
                    with(MarginUtils) { it.setMargins(top = requireContext().resources.getDimensionPixelSize(R.dimen.dp_149)) }
                }
            }

            val screenSize = ScreenUtils.getScreenSize(context)
            val secondParam = _binding?.secondLayout?.layoutParams as ConstraintLayout.LayoutParams
            secondParam.matchConstraintPercentHeight = (screenSize[1] * 0.42 / 1792).toFloat()
            _binding?.secondLayout?.layoutParams = secondParam

            val firstParam = _binding?.firstLayout?.layoutParams as ConstraintLayout.LayoutParams
            // firstLayout gets what secondLayout leaves, so the two percents always add up to 1.
            firstParam.matchConstraintPercentHeight = (1 - secondParam.matchConstraintPercentHeight)
            _binding?.firstLayout?.layoutParams = firstParam
        } else {
            _binding?.thirdLayout?.let {
                with(MarginUtils) { it.setMargins(top = requireContext().resources.getDimensionPixelSize(R.dimen.dp_100)) }
            }

            _binding?.wxBinding?.root?.let {
                with(MarginUtils) { it.setMargins(top = requireContext().resources.getDimensionPixelSize(R.dimen.dp_62)) }
            }
            _binding?.wxBinding?.checkBox?.let {
                with(MarginUtils) { it.setMargins(top = requireContext().resources.getDimensionPixelSize(R.dimen.dp_62)) }
            }
            _binding?.wxBinding?.qrcodeBinding?.let { qrcodeBinding ->
                val layoutParams = qrcodeBinding.root.layoutParams
                // The QR area shrinks to a dp_160 square; the "lr" block below does the same for
                // its own tab.
                layoutParams.width = qrcodeBinding.root.resources.getDimensionPixelSize(R.dimen.dp_160)
                layoutParams.height = qrcodeBinding.root.resources.getDimensionPixelSize(R.dimen.dp_160)
                qrcodeBinding.root.layoutParams = layoutParams
            }

            _binding?.phoneBinding?.root?.let {
                with(MarginUtils) { it.setMargins(top = requireContext().resources.getDimensionPixelSize(R.dimen.dp_62)) }
            }

            _binding?.lrtsBinding?.root?.let {
                with(MarginUtils) { it.setMargins(top = requireContext().resources.getDimensionPixelSize(R.dimen.dp_62)) }
            }
            _binding?.lrtsBinding?.checkBox?.let {
                with(MarginUtils) { it.setMargins(top = requireContext().resources.getDimensionPixelSize(R.dimen.dp_62)) }
            }
            _binding?.lrtsBinding?.qrcodeBinding?.let { qrcodeBinding ->
                val layoutParams = qrcodeBinding.root.layoutParams
                layoutParams.width = qrcodeBinding.root.resources.getDimensionPixelSize(R.dimen.dp_160)
                layoutParams.height = qrcodeBinding.root.resources.getDimensionPixelSize(R.dimen.dp_160)
                qrcodeBinding.root.layoutParams = layoutParams
            }
        }
    }
}
