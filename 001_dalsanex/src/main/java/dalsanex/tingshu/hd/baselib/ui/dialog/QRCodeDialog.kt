/*
 * A bottom dialog that draws a QR code from a URL argument and can run a timed wait, after which
 * it shows a refresh view. Tapping refresh asks OpenSDK for a new exchange QR code; a result with
 * a positive expireTime redraws the code, hides the refresh view and restarts the wait with that
 * time. The wait runs as a lifecycleScope coroutine on the view lifecycle, named by its type so
 * that cancelPolling can look it up. The binding is valid only between onCreateView and
 * onDestroyView, and the SDK callback checks it before touching views.
 */
package dalsanex.tingshu.hd.baselib.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.util.AppContext
import dalsanex.tingshu.hd.baselib.fragment.BaseDialogFragment
import dalsanex.tingshu.hd.baselib.getJobByName
import dalsanex.tingshu.hd.baselib.launchIn
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.plugin.commonlib.R
import dalsanex.tingshu.plugin.commonlib.databinding.DialogQrcodeBinding
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.util.isNotEmptyOrNullOfTS
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.core.utils.encodeUrlToBitmap
import com.evronia.sdk.model.qrcode.QRCode
import com.evronia.sdk.playerlib.base.NetUtil
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * All settings come from the fragment arguments under the keys in the companion object.
 */
class QRCodeDialog : BaseDialogFragment() {
    private var binding: DialogQrcodeBinding? = null

    private fun getBinding(): DialogQrcodeBinding {
        return binding!!
    }

    /**
     * The flag is only stored and logged; nothing in this class branches on it.
     */
    private fun setQuerying(isQueryingQRCode: Boolean) {
        querying = isQueryingQRCode
        TLOG.d("isQueryingQRCodeStatus:" + querying)
    }

    /**
     * Runs on the main thread when a wait runs out; it cancels the named job, then offers the
     * refresh view.
     */
    private fun onPollStopped(type: String) {
        cancelPolling(type)
        setQuerying(false)
        showRefreshView()
    }

    /**
     * A null or empty url changes nothing; a missing or non-positive expireTime shows the new code
     * but leaves the refresh view up and starts no wait.
     */
    private fun showQRCode(qrCode: QRCode) {
        if (qrCode.url.isNotEmptyOrNullOfTS()) {
            val qRCodeImgSize = resources.getDimensionPixelSize(R.dimen.dimen_120)
            val qRBitmap =
                encodeUrlToBitmap(qrCode.url!!, qRCodeImgSize, qRCodeImgSize)
            binding!!.qrcode.setImageBitmap(qRBitmap)
            if (qrCode.expireTime != null && qrCode.expireTime!! > 0) {
                hideRefreshView()
                startPolling(20_000, qrCode.expireTime!!, "", QRCODE_TYPE_EXCHANGE)
            }
        }
    }

    private var querying = false

    /**
     * The fetch is wrapped by the event collector's before and after click hooks.
     */
    private fun onRefreshClicked(it: View) {
        EventCollector.getInstance().onViewClickedBefore(it)
        fetchQRCode()
        EventCollector.getInstance().onViewClicked(it)
    }

    private fun startPolling(interval: Long, timeOut: Long, key: String, type: String) {
        // Each call keeps its own counter, so a restarted wait counts from zero.
        var sumTime: Long = 0
        // The job is named after the type so that cancelPolling can find it.
        viewLifecycleOwner.lifecycleScope.launchIn(Dispatchers.Default + CoroutineName(type)) {
            // The bound is inclusive: timeout 60_000 with interval 20_000 delays at sums 0, 20k,
            // 40k and 60k, so the view appears after 80 s. A cancel during delay ends the
            // coroutine before the main-thread block runs.
            while (sumTime <= timeOut && isActive) {
                TLOG.d("sumTime:$sumTime timeOut:$timeOut interval:$interval isActive:" + isActive)
                if (isActive) {
                    setQuerying(true)
                    delay(interval)
                    sumTime += interval
                }
            }

            // onPollStopped changes view visibility, so it runs on the main thread.
            withContext(Dispatchers.Main) {
                TLOG.d("pollTimeout")
                onPollStopped(type)
            }
        }
    }

    /**
     * Matches on the coroutine name, that is the type passed to startPolling, not its key.
     */
    private fun cancelPolling(key: String) {
        viewLifecycleOwner.lifecycleScope.getJobByName(key)?.cancel()
    }

    /**
     * Full width, content height, docked to the bottom, with the background behind it dimmed by
     * half.
     */
    override fun fillDialogWindow(dialog: Dialog) {
        super.fillDialogWindow(dialog)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setDimAmount(0.5f)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogWelcomeStyle)
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assigned before initViews, which dereferences the binding.
        binding = DialogQrcodeBinding.inflate(inflater, container, false)
        val root = getBinding().root
        initViews()
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, root)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that a late SDK callback skips showQRCode.
        binding = null
    }

    private fun dismissDialog() {
        // Guards dismiss so that it only runs while the dialog is showing.
        if (isVisible) {
            dismiss()
        }
    }

    private fun hideRefreshView() {
        binding!!.timeout.visibility = View.GONE
        // This listener only reports the click; it starts no fetch.
        binding!!.timeout.setOnClickListener {
            EventCollector.getInstance().onViewClickedBefore(it)
            EventCollector.getInstance().onViewClicked(it)
        }
    }

    private fun fetchQRCode() {
        // With no network the request is skipped and only a toast is shown.
        if (!NetUtil.isAvailable(AppContext.getContext())) {
            val notAvailableStr: String = String() + getString(com.evronia.sdk.R.string.tips_net_error)
            ToastUtils.showToast(notAvailableStr)
            return
        }
        val callback: OpenApiCallback<QRCode> = object : OpenApiCallback<QRCode> {
            override fun callback(data: QRCode?) {
                // A null result is ignored, and so is one that arrives after the view was
                // destroyed.
                data?.let {
                    if (binding != null) {
                        showQRCode(it)
                    }
                }
            }

            // Any error code gets the same toast; the current QR code and refresh view stay as
            // they are.
            override fun error(code: Int, msg: String) {
                ToastUtils.showToast("二维码刷新失败，请稍候再试。")
            }
        }
        OpenSDK.api().getExchangeQRCode(callback)

    }

    private fun onCloseClicked(it: View) {
        EventCollector.getInstance().onViewClickedBefore(it)
        dismissDialog()
        EventCollector.getInstance().onViewClicked(it)
    }

    private fun showRefreshView() {
        binding!!.timeout.visibility = View.VISIBLE
        // Replaces the report-only listener set by hideRefreshView.
        binding!!.timeout.setOnClickListener { onRefreshClicked(it) }
    }

    private fun initViews() {
        binding!!.back.setOnClickListener { onCloseClicked(it) }
        val url = arguments?.getString(ARG_URL)
        // Without a URL there is nothing to draw, so the dialog closes at once.
        if (url == null) {
            dismiss()
            return
        }
        val title = arguments?.getString(ARG_TITLE, "提示") ?: "提示"
        val desc = arguments?.getString(ARG_DESC, "") ?: ""
        binding!!.title.text = title
        binding!!.desc.text = desc

        val qRCodeImgSize = resources.getDimensionPixelSize(R.dimen.dimen_120)
        binding!!.qrcode.setImageBitmap(
            com.evronia.sdk.core.utils.encodeUrlToBitmap(
                url, qRCodeImgSize, qRCodeImgSize
            )
        )
        // A wait starts only when a timeout is supplied. With the defaults (900_000 ms, 20_000 ms)
        // the loop runs 46 delays, about 920 s. The key is read but the job is named by type.
        if (arguments?.containsKey(ARG_TIME_OUT) == true) {
            val pollingKey = arguments?.getString(ARG_KEY, "") ?: ""
            val timeOut = arguments?.getLong(ARG_TIME_OUT, 15 * 60 * 1000) ?: 15 * 60 * 1000
            val interval = arguments?.getLong(ARG_INTERVAL, 20_000) ?: 20_000
            // A zero or negative timeout starts no wait, so the refresh view never appears from a
            // timeout.
            if (timeOut > 0) {
                startPolling(interval, timeOut, pollingKey, QRCODE_TYPE_EXCHANGE)
            }
        }
    }

    companion object {
        /**
         * Public because callers may use it as a job name; the ARG_ keys are private to this
         * class.
         */
        const val QRCODE_TYPE_EXCHANGE = "exchange"
        private const val ARG_URL = "url"
        private const val ARG_TITLE = "title"
        private const val ARG_DESC = "desc"
        private const val ARG_KEY = "key"
        private const val ARG_TIME_OUT = "timeout"
        private const val ARG_INTERVAL = "interval"
    }
}
