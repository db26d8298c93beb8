/*
 * Builds the mine page: a grid of feature tiles whose remarks show counts, above a header that
 * shows either the signed-in user's profile and VIP card or a login card. QR-code login is driven
 * by ticking the agreement. toggleAgreement asks the view model for a code, and the qrCode
 * observer draws it and starts a coroutine that polls OpenSDK every two seconds. A successful poll
 * stores tokens and the user ticket, then calls loginStatusChange. isQueryingQRCodeStatusMine is
 * the shared flag that stops a second code request from starting while a poll runs. EventBus login
 * and payment events, onResume and onHiddenChanged refresh the header and the tile counts, which
 * are written by fixed positions in features.
 */
package dalsanex.tingshu.hd.ui.mine

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.getJobByName
import dalsanex.tingshu.hd.baselib.launchIn
import dalsanex.tingshu.hd.baselib.fragment.BaseFragment
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.databinding.FragmentMineListBinding
import dalsanex.tingshu.hd.ui.categories.GridSpacingItemDecoration
import dalsanex.tingshu.hd.ui.login.LoginFragment
import dalsanex.tingshu.hd.ui.settings.SettingsHelper
import dalsanex.tingshu.hd.uikit.R as UiKitR
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import dalsanex.tingshu.hd.uikit.skin.widget.SkinActivity
import dalsanex.tingshu.hd.utils.RouterHelper
import dalsanex.tingshu.hd.utils.UserDataManager
import dalsanex.tingshu.hd.views.widget.textspan.TextSpanHelper
import app.util.TimeFormatter
import com.bumptech.glide.Glide
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.report.model.DtReportInfo
import com.evronia.sdk.base.util.isNotEmptyOrNullOfTS
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.core.utils.encodeUrlToBitmap
import com.evronia.sdk.model.qrcode.QRCodeStatus
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import common.Counter
import common.PayVipEvent
import skin.attr.SkinAttr
import skinattr.SkinValueHelper
import report.ReportHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.net.URI

/**
 * 我的 页。
 */
class MineFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so binding is only usable between those
     * two calls.
     */
    private var _binding: FragmentMineListBinding? = null
    /**
     * Throws a NullPointerException if read after onDestroyView; callbacks that may arrive late
     * check isViewAvailable first.
     */
    private val binding: FragmentMineListBinding get() = _binding!!

    /** True while the fragment is added and its view (and so the binding) exists. */
    private fun isViewAvailable(): Boolean = isAdded && _binding != null
    /**
     * Mirrors the agreement checkbox; toggleAgreement acts on the old value and then flips it, and
     * loginStatusChange and showQrCodeBitmap reset it to false.
     */
    private var agreementChecked: Boolean = false
    /**
     * True from startPolling until expiry, stopPolling, an error, or a non-zero status; read
     * through isQueryingQRCodeStatus to avoid requesting a new code while one is being polled.
     */
    private var isQueryingQRCodeStatusMine: Boolean = false
    /**
     * Kept as a field so it outlives onDestroyView; a recreated view reuses the same adapter
     * instance.
     */
    private var adapter: MineAdapter? = null
    private val viewModelDelegate: MineViewModel by viewModels()
    /**
     * Coroutine name of the polling job, used by stopPolling to find and cancel it.
     */
    private val queryQRCodeTag: String = "QueryQRCode"
    /**
     * Last avatar URI path handed to Glide; updateLoginUI skips reloading when the path has not
     * changed.
     */
    private var loadImageUrl = ""

    /**
     * Tile models in adapter order; remark updates write features[0] to features[3] by position
     * and notify the same position.
     */
    private var features = mutableListOf<MineFeature>()
    /**
     * Decides whether the download tile sits at position 3; setDownloadView returns early when it
     * is false, so position 3 is never treated as the download tile in that case.
     */
    private var downloadFeatureShown = false

    private val onUserAgreementClick = View.OnClickListener {
            showUserAgreementQRCode()
        }

    private val onPrivacyPolicyClick = View.OnClickListener {
            showPrivacyQRCode()
        }

    private val onVipRenewClick = View.OnClickListener {
            // 跳转到会员购买页
            RouterHelper.goToMemberPage()
        }

    private val onVipCardClick = View.OnClickListener {
            // 跳转到会员购买页
            RouterHelper.goToMemberPage()
        }

    private val onWechatLoginClick = View.OnClickListener {
            // Skips the request while a code is already being polled, so tapping the card again
            // does not replace the shown code.
            if (!isQueryingQRCodeStatus()) {
                viewModelDelegate.requestLoginQrCode("wx")
            }
        }

    /**
     * Any running QR poll is stopped before the alternative login dialog opens, and the header is
     * refreshed when that dialog is dismissed.
     */
    private val onLrLoginClick = View.OnClickListener { _ ->
            if (isQueryingQRCodeStatus()) {
                // 打开其他登录方式前停掉二维码登录轮询
                stopPolling()
            }
            LoginFragment().apply {
                show(this@MineFragment.childFragmentManager, "loginDialog")
                this.setOnDismissCallback {
                    updateLoginUI()
                }
            }
        }

    /**
     * Shared handler for the agreement checkbox and the agreement text.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.checkBox, R.id.connectState -> {
                val hintView = v as TextView
                // Toggles only when both selection ends are -1, meaning the TextView holds no
                // selection at the time of the click.
                val select = (hintView.selectionStart == -1 && hintView.selectionEnd == -1)
                if (select) {
                    toggleAgreement()
                }
            }
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMineListBinding.inflate(inflater, container, false)
        val view = binding.root
        // Inside this apply, adapter refers to the RecyclerView's own property, not the fragment
        // field.
        binding.recyclerView.apply {
            val ctx = context
            val spanCount = getSpanCount()
            // The grid never scrolls by itself, so the fragment layout has to show all tiles.
            layoutManager = object : GridLayoutManager(ctx, spanCount) {
                override fun canScrollVertically() = false
            }
            setHasFixedSize(true)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = MineAdapter().apply {
                setFooterState(4)
            }
            addItemDecoration(
                GridSpacingItemDecoration(
                    getSpanCount(),
                    requireContext().resources.getDimensionPixelSize(R.dimen.feature_grid_spacing)
                )
            )
        }
        // Created only once per fragment instance, because the field survives view recreation.
        if (adapter == null) {
            adapter = MineAdapter().apply {
                setFooterState(4)
            }
        }
        binding.recyclerView.adapter = adapter
        // todo 写死的数据
        features.clear()
        features.add(
            MineFeature(0, R.drawable.ic_feature_collection, R.string.mine_feature_collection, 0)
        )
        features.add(
            MineFeature(1, R.drawable.ic_feature_history, R.string.mine_feature_history, 0)
        )
        features.add(
            MineFeature(2, R.drawable.ic_feature_purchased, R.string.mine_feature_purchased, 0)
        )
        // With the download tile present the positions are 0 collection, 1 history, 2 purchased, 3
        // download, 4 settings, 5 version info. Without it, settings moves to 3 and version info
        // to 4.
        downloadFeatureShown = SettingsHelper.isLowPerformanceStrict()
        if (downloadFeatureShown) {
            features.add(
                MineFeature(3, R.drawable.ic_feature_download, R.string.mine_feature_download, 0)
            )
        }
        features.add(
            MineFeature(4, R.drawable.ic_feature_about, R.string.mine_feature_set, 0)
        )
        features.add(
            MineFeature(5, R.drawable.ic_feature_verinfo, R.string.mine_feature_verinfo, 0)
        )
        adapter?.setItems(features)
        // Called after the adapter is filled: applyPadding sizes the root, initLoginUI picks the
        // header card, and applySkin hooks colour-mode changes to the grid.
        applyPadding()
        initLoginUI()
        applySkin()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistered with the view, because the handlers touch binding; onViewCreated registers
        // again for the next view.
        EventBus.getDefault().unregister(this)
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered as soon as the fragment is created. onViewCreated re-registers only when this
        // registration was dropped by onDestroyView.
        EventBus.getDefault().register(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // While hidden, polling stops so no login completes on an invisible page. On showing again
        // the counts are reloaded.
        if (hidden) {
            if (isQueryingQRCodeStatus()) {
                stopPolling()
            }
        } else {
            refreshMineData()
        }
        TLOG.d("mine onHiddenChanged:$hidden")
    }

    override fun onResume() {
        super.onResume()
        // User info is requested on each resume, so VIP and profile changes made elsewhere reach
        // the header through the view model.
        viewModelDelegate.requestUserInfo()
        TLOG.d("mine onResume")
        refreshMineData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // 我的页
        ReportHelper.getReporter()
            ?.pageReport(DtReportInfo(binding.root, "a7"))
        viewModelDelegate.qrCode.observe(viewLifecycleOwner) { qrCode ->
            if (qrCode != null) {
                // 取二维码图片的大小
                val codeSize = resources.getDimensionPixelSize(R.dimen.mine_login_qr_size)
                // qrCode.url is asserted non-null here, so a code with a null url throws.
                val bitmap = encodeUrlToBitmap(qrCode.url!!, codeSize, codeSize)
                // Polling only starts when the bitmap could be made and the code has a non-empty
                // key, since the key is what every poll sends.
                if (bitmap != null && !bitmap.isRecycled && qrCode.key.isNotEmptyOrNullOfTS()) {
                    // 二维码过期时间 15分钟(默认值)
                    val expiredTime = qrCode.expireTime ?: (15 * 60 * 1000L)
                    // 每次的轮询时间间隔
                    val pollingTime = 2000L
                    // Polling starts before showQrCodeBitmap. Because the flag is already true
                    // when toggleAgreement runs there, it ticks the box without requesting another
                    // code.
                    startPolling(pollingTime, expiredTime, qrCode.key!!)
                    showQrCodeBitmap(bitmap)
                }
            }
        }
        viewModelDelegate.error.observe(viewLifecycleOwner) {
            // Codes 0 and 10 only toast. Code 20 only refreshes the header. Code 11 does both. Any
            // other code toasts the message with the code appended.
            when (it.code) {
                0 -> {
                    ToastUtils.showToast(it.message)
                }
                20 -> {
                    updateLoginUI()
                }
                10 -> {
                    ToastUtils.showToast(it.message)
                }
                11 -> {
                    ToastUtils.showToast(it.message)
                    updateLoginUI()
                }
                else -> {
                    ToastUtils.showToast("${it.message}(${it.code})")
                }
            }
        }
    }

    private fun notifyColorModeChanged() {
        // The payload lets the adapter run a partial bind for the colour change instead of a full
        // rebind of every tile.
        val payload = Bundle()
        payload.putString("changed_part", "changed_color_mode")
        adapter?.notifyItemRangeChanged(0, adapter?.itemCount ?: 0, payload)
    }

    /**
     * Called once the polling loop has run its full duration. It clears the flag and shows the
     * loading group in place of the code image.
     */
    private fun onQrCodeExpired() {
        setQueryQRCodeStatus(wait = false)
        showQrCodeLoading()
    }

    private fun showQrCodeLoading() {
        binding.loginCard.qrcodeView.contentLayout.visibility = View.GONE
        binding.loginCard.qrcodeView.group.visibility = View.VISIBLE
    }

    private fun showQrCodeScanView() {
        // Guarded because it can be reached from the poll callback through resetLoginView after
        // the view is gone.
        if (!isViewAvailable()) return
        binding.loginCard.qrcodeView.contentLayout.visibility = View.VISIBLE
        binding.loginCard.qrcodeView.group.visibility = View.GONE
    }

    /**
     * Hides both the scan prompt and the loading group so only the QR image is visible.
     */
    private fun showQrCodeBitmap(bitmap: Bitmap?) {
        binding.loginCard.qrcodeView.contentLayout.visibility = View.GONE
        binding.loginCard.qrcodeView.group.visibility = View.GONE
        binding.loginCard.qrcodeView.qrcodeImage.setImageBitmap(bitmap)
        // Forcing false makes the following toggle always tick the box and leave agreementChecked
        // true.
        agreementChecked = false
        toggleAgreement()
    }

    private fun initLoginUI() {
        updateLoginUI()
    }

    /**
     * 重置登录界面，展示扫码图片
     */
    private fun resetLoginView() {
        // Stops polling before showing the scan prompt, so an old job cannot overwrite the prompt
        // when its time runs out.
        stopPolling()
        showQrCodeScanView()
    }

    /**
     * Signed in: fills the profile and VIP card. Signed out: sets up the login card's listeners
     * and agreement text, and requests a code if the agreement is already ticked.
     */
    private fun updateLoginUI() {
        if (AccountHelper.hasLogin()) {
            binding.userInfo.vipState.text = AccountHelper.nikeName
            binding.userInfo.almostExpire.text = "示例ID：${AccountHelper.userId}"
            TLOG.d("示例ID:${AccountHelper.userId}")
            // 头像地址未变化时不重新加载
            val path = try {
                // The path part of the cover URL is compared, so two URLs that differ only in host
                // or query count as the same avatar.
                URI.create(AccountHelper.userCover).path
            } catch (e: Exception) {
                // An unparsable URL compares as the fixed text url, so once that value is stored,
                // later unparsable URLs do not reload the avatar.
                e.printStackTrace()
                "url"
            }
            if(loadImageUrl != path) {
                Glide.with(requireActivity()).load(AccountHelper.userCover).error(R.drawable.default_userfemale)
                    .circleCrop().into(binding.userInfo.avatar)
                loadImageUrl = path
            }

            updateLoginUIVipPart()

        } else {
            // The tips are visible only when not in portrait. INVISIBLE keeps their space in
            // portrait.
            val tipsPortraitSize = if (!ScreenUtils.isPortrait(requireContext())) View.VISIBLE else View.INVISIBLE
            binding.loginCard.tips.visibility = tipsPortraitSize

            val iconSize = resources.getDimensionPixelSize(R.dimen.ic_size_3)
            binding.loginCard.qrcodeView.checkBox.setDrawableSize(iconSize, iconSize)
            binding.loginCard.qrcodeView.checkBox.setButtonDrawable(R.drawable.selector_checkbox_mine)
            binding.loginCard.qrcodeView.root.setOnClickListener(onWechatLoginClick)
            binding.loginCard.qrcodeView.contentLayout.visibility = View.VISIBLE
            binding.loginCard.qrcodeView.qrcodeImage.setImageResource(R.drawable.ic_wechat)
            binding.loginCard.checkBox.setDrawableSize(iconSize, iconSize)
            binding.loginCard.checkBox.setButtonDrawable(SkinManager.getDrawable(R.drawable.ic_arrow))
            binding.loginCard.checkBox.setOnClickListener(this)
            binding.loginCard.connectState.setOnClickListener(this)
            binding.loginCard.iconMobile.setOnClickListener(onLrLoginClick)
            formatAgreementText(binding.loginCard.connectState, iconSize)
            binding.loginCard.root.visibility = View.VISIBLE
            binding.userInfo.root.visibility = View.GONE

            // 已勾选协议且未在轮询时去生成二维码
            if (agreementChecked && !isQueryingQRCodeStatus()) {
                viewModelDelegate.requestLoginQrCode("wx")
            }
        }
    }

    private fun updateLoginUIVipPart() {
        // With an active VIP the card shows the expiry date and a renew action. Otherwise it shows
        // the offer to join, with the third view visible.
        if (AccountHelper.isVipEffect) {
            binding.userInfo.expireState.setImageResource(R.drawable.svg_vip_expire)
            binding.userInfo.activateVip.first.text =
                TimeFormatter.format(AccountHelper.vipExpireTime) + "到期"
            binding.userInfo.activateVip.second.text = "立即续费"
            binding.userInfo.activateVip.third.visibility = View.INVISIBLE
        } else {
            binding.userInfo.expireState.setImageResource(R.drawable.svg_no_vip_expire)
            binding.userInfo.activateVip.first.text = "暂未开通"
            binding.userInfo.activateVip.second.text = "立即开通会员"
            binding.userInfo.activateVip.third.visibility = View.VISIBLE
        }
        // Both the renew button and the whole card open the member page.
        binding.userInfo.activateVip.second.setOnClickListener(onVipRenewClick)
        binding.userInfo.activateVip.root.setOnClickListener(onVipCardClick)
        binding.loginCard.root.visibility = View.GONE
        binding.userInfo.root.visibility = View.VISIBLE
    }

    private fun loginStatusChange(isLogin: Boolean) {
        // The agreement is reset before updateLoginUI runs, so a logout shows an unticked box and
        // does not auto-request a code.
        agreementChecked = false
        updateLoginUI()
        if (isLogin) {
            syncData()
        } else {
            // refreshMineData changes nothing while signed out, so after logout the tiles keep
            // their last remarks until the next data change.
            binding.loginCard.checkBox.isChecked = false
            refreshMineData()
        }
        adapter?.notifyDataSetChanged()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(counter: Counter) {
        // A count of 1 is treated as signed in, and any other count as signed out.
        loginStatusChange(counter.count == 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayVipEvent(payVipEvent: PayVipEvent) {
        viewModelDelegate.requestUserInfo()
    }

    /**
     * 开始轮询询问服务端二维码是否已登录
     * @param pollingTime 轮询间隔
     * @param pollingDuration 轮询总时长
     * @param key 二维码 key
     */
    private fun startPolling(
        pollingTime: Long,
        pollingDuration: Long,
        key: String
    ) {
        setQueryQRCodeStatus(wait = true)
        // The job is tied to the view lifecycle, so destroying the view cancels polling.
        viewLifecycleOwner.lifecycleScope.launchIn(Dispatchers.IO + CoroutineName(queryQRCodeTag)) {
            var time = 0L
            // With a 2000 ms interval and 900000 ms duration, queries run at time 0, 2000, and so
            // on up to 900000, which is 451 queries. Cancellation throws out of delay, so
            // onQrCodeExpired runs only when the time runs out.
            while (time <= pollingDuration && isActive) {
                // The flag is re-set on every pass because an error callback clears it while the
                // loop keeps running.
                setQueryQRCodeStatus(wait = true)
                queryQRCodeLoginStatus(key, "wx")
                delay(pollingTime)
                time += pollingTime
            }
            // The UI is updated on the main thread, as the loop runs on Dispatchers.IO.
            withContext(Dispatchers.Main) {
                onQrCodeExpired()
            }
        }
    }

    /**
     * 停止轮询登录状态
     */
    private fun stopPolling() {
        // The flag is cleared even without a view, so a later code request is not blocked.
        setQueryQRCodeStatus(wait = false)
        // viewLifecycleOwner throws when no view exists, so the job lookup only happens while the
        // binding is alive.
        if (isViewAvailable()) {
            viewLifecycleOwner.lifecycleScope.getJobByName(queryQRCodeTag)?.cancel()
        }
    }

    private fun setQueryQRCodeStatus(wait: Boolean) {
        isQueryingQRCodeStatusMine = wait
        TLOG.d("setQueryQRCodeStatusMine:$isQueryingQRCodeStatusMine")
    }

    private fun isQueryingQRCodeStatus(): Boolean {
        TLOG.d("isQueryingQRCodeStatusMine:$isQueryingQRCodeStatusMine")
        return isQueryingQRCodeStatusMine
    }

    /**
     * Links the agreement and privacy names inside the full text; hints and actions are matched by
     * index, so their order must agree.
     */
    private fun formatAgreementText(text: TextView, iconSize: Int) {
        val fullText = getString(R.string.user_agreement_mine_info)
        val hints = arrayOf(getString(R.string.user_agreement_name), getString(R.string.privacy_policy_name))
        text.text = fullText
        val actions = arrayOf(onUserAgreementClick, onPrivacyPolicyClick)
        TextSpanHelper.formatTexts(
            text, fullText, hints,
            Color.parseColor("#6a99d1"), iconSize, actions
        )
    }

    /**
     * Unticking clears the box and returns to the scan prompt with polling stopped. Ticking sets
     * the box and requests a code unless one is already being polled.
     */
    private fun toggleAgreement() {
        if (agreementChecked) {
            binding.loginCard.checkBox.isChecked = false
            resetLoginView()
        } else {
            binding.loginCard.checkBox.isChecked = true
            // 勾选协议才会去生成二维码
            if (!isQueryingQRCodeStatus()) {
                viewModelDelegate.requestLoginQrCode("wx")
            }
        }
        agreementChecked = !agreementChecked
    }

    /**
     * 更新收藏内容条数提示
     */
    private fun updateFeature0Remark() {
        val item0FeatureCollectionCount = UserDataManager.getTotalCollected()
        // Position 0 is always the collection tile.
        features[0].remark = item0FeatureCollectionCount
        adapter?.notifyItemChanged(0)
    }

    private fun updateFeature2Remark() {
        val item2FeatureTotalPurchased = UserDataManager.getTotalPurchased()
        // Position 2 is always the purchased tile.
        features[2].remark = item2FeatureTotalPurchased
        adapter?.notifyItemChanged(2)
    }

    /**
     * With await true the count is loaded in a coroutine and applied on the main thread. With
     * await false the given count is applied at once.
     */
    private fun setRecentlyView(await: Boolean = true, count : Int = 0){
        if (await) {
            // The await path reads the count inside the coroutine. syncData uses the other path,
            // passing a count it has already fetched.
            viewLifecycleOwner.lifecycleScope.launchIn {
                val recentlySum = UserDataManager.getRecentListenCount()
                withContext(Dispatchers.Main) {
                    // Remark writes and notifications stay on the main thread, together with
                    // adapter binding.
                    features[1].remark = recentlySum
                    adapter?.notifyItemChanged(1)
                }
            }
        } else {
            features[1].remark = count
            adapter?.notifyItemChanged(1)
        }
    }

    private fun setDownloadView(await: Boolean = true, count: Int = 0) {
        // Without the download tile, position 3 belongs to another tile and must not get a
        // download count.
        if (!downloadFeatureShown) return
        if (await) {
            viewLifecycleOwner.lifecycleScope.launchIn {
                val downloadInfoList = viewModelDelegate.getCompletedDownloads()
                withContext(Dispatchers.Main) {
                    // The remark is the number of completed downloads, and 0 when there are none.
                    if (downloadInfoList.isEmpty()) {
                        features[3].remark = 0
                    } else {
                        features[3].remark = downloadInfoList.size
                    }
                    adapter?.notifyItemChanged(3)
                }
            }
        } else {
            features[3].remark = count
            adapter?.notifyItemChanged(3)
        }
    }


    private fun applySkin() {
        // The lambda given to createValue calls notifyColorModeChanged, so a skin switch repaints
        // the tiles through the payload bind.
        val skinAttrValue = SkinValueHelper.createValue { _, _, _ ->
            notifyColorModeChanged()
        }
        val featureList: View = binding.recyclerView
        val attrs = arrayOf(SkinAttr("custom", skinAttrValue))
        // The tag names the skin method for this view and is set before applySkin runs.
        featureList.setTag(UiKitR.id.skinMethodTagID, "set_color")
        (featureList.context as? SkinActivity)?.getSkinDelegate()?.applySkin(featureList, *attrs)
    }

    /**
     * 刷新“我的”数据
     */
    private fun refreshMineData() {
        // Only signed-in users get counts. Tile 1 and tile 3 load asynchronously; tiles 0 and 2
        // read UserDataManager at once.
        if (AccountHelper.hasLogin()) {
            updateFeature0Remark()
            updateFeature2Remark()
            setRecentlyView()

            setDownloadView()
        }
    }

    private fun applyPadding() {
        // Left padding applies only in portrait, while right padding is always the same margin.
        val padding = if (ScreenUtils.isPortrait(requireContext()))
            requireContext().resources.getDimensionPixelSize(R.dimen.feature_margin_left)
        else
            0
        binding.root.updatePadding(
            left = padding,
            right = requireContext().resources.getDimensionPixelSize(R.dimen.feature_margin_left),
        )
    }

    private fun getSpanCount(): Int {
        // A landscape, super-wide screen gets 3 columns and everything else gets 2. The grid
        // decoration uses the same count.
        return if (ScreenUtils.isLandscape(requireContext())
            && ScreenUtils.isSuperWide(requireContext())
        ) {
            3
        } else {
            2
        }
    }

    private fun syncData() {
        // Server totals are synced first, then the downloads and recent listens are fetched, and
        // only afterwards are all four tiles updated in one main-thread block.
        viewLifecycleOwner.lifecycleScope.launchIn {
            viewModelDelegate.syncCollectionTotal()
            viewModelDelegate.syncPurchasedTotal()
            val myDownloadList = viewModelDelegate.getCompletedDownloads()
            viewModelDelegate.fetchRecentListens()
            withContext(Dispatchers.Main) {
                updateFeature0Remark()
                updateFeature2Remark()
                setRecentlyView(false, UserDataManager.getRecentListenCount())
                setDownloadView(false, myDownloadList.size)
            }
        }
    }

    private fun queryQRCodeLoginStatus(key: String, loginType: String) {
        OpenSDK.api().queryQRCodeLoginStatus(key, loginType, object : OpenApiCallback<QRCodeStatus> {
            override fun callback(data: QRCodeStatus?) {
                // When the page is not visible, the poll is abandoned and the scan prompt is
                // restored, even if the server already reported a scan.
                if (!isVisible) {
                    resetLoginView()
                    return
                }
                // A status of 0 changes nothing here, so the loop keeps polling.
                if (data?.status == 0) {
                } else {
                    setQueryQRCodeStatus(wait = false)
                    data?.at?.apply {
                        // Tokens are stored under fixed keys before the user ticket is saved.
                        ProxyIManager.getStoreProxyService()?.putString("user_access_token", this)
                    }
                    data?.rt?.apply {
                        ProxyIManager.getStoreProxyService()?.putString("user_refresh_token", this)
                    }

                    // Without userInfo the flag is cleared but polling is not stopped and no login
                    // is shown.
                    data?.userInfo?.apply {
                        AccountHelper.saveUserTicket(this)
                        ToastUtils.showToast("登录成功")
                        // loginStatusChange syncs counts and switches to the profile card;
                        // stopPolling then cancels the loop so it does not reach onQrCodeExpired.
                        loginStatusChange(true)
                        stopPolling()
                    }
                }
            }

            override fun error(errorCode: Int, errorMessage: String) {
                // Clears the flag. The polling loop keeps running and sets the flag again on its
                // next pass.
                setQueryQRCodeStatus(wait = false)
                if (!isVisible) return
            }
        })
    }
}
