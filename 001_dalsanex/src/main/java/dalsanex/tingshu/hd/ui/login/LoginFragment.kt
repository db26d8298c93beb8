/*
 * Runs QR-code login polling for the login screen. startQrPolling starts a coroutine named after
 * the QR type on the IO dispatcher in the view lifecycle scope; it calls checkQRCodeLoginStatus
 * once per interval until the timeout, then resets the QR view on the main thread. Each status
 * callback stores the returned tokens and user ticket, notifies the listener, posts an EventBus
 * event and dismisses the fragment. queryingQRCodeStatus, written only through setQrLoading, is
 * the value isLoginBlocked reports. showLoginTip finds the polling coroutine by its name and
 * cancels it, which stops polling.
 */
package dalsanex.tingshu.hd.ui.login

import android.view.View
import androidx.lifecycle.lifecycleScope
import dalsanex.tingshu.hd.baselib.getJobByName
import dalsanex.tingshu.hd.baselib.launchIn
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.qrcode.QRCodeStatus
import common.Counter
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class LoginFragment : LoginUIFragment() {

    //是否正在扫码登录
    var queryingQRCodeStatus = false


    private var loginListener: LoginSuccessListener? = null

    fun setLoginListener(listener: LoginSuccessListener?) {
        this.loginListener = listener
    }

    interface LoginSuccessListener {
        fun onLoginSuccess()
    }

    override fun isLoginBlocked(): Boolean {
        TLOG.d("isQueryingQRCodeStatusLogin:$queryingQRCodeStatus")
        return queryingQRCodeStatus
    }

    override fun setQrLoading(loading: Boolean) {
        queryingQRCodeStatus = loading
        TLOG.d("isQueryingQRCodeStatusLogin:$queryingQRCodeStatus")
    }

    override fun onDestroyView() {
        // Cancels any polling job still running for the current login method.
        showLoginTip(loginMethod)
        super.onDestroyView()
    }

    /**
     * Runs on the main thread after a timeout: it cancels the job, clears the flag and shows the
     * overlay over the QR code.
     */
    private fun resetQRCodeLogin(loginQRType: String) {
        showLoginTip(loginQRType)
        setQrLoading(false)
        updateLoginTypeView()
    }

    private fun checkQRCodeLoginStatus(key: String, type: String) {
        loginMethod = type
        OpenSDK.api().queryQRCodeLoginStatus(key, type,
            object : OpenApiCallback<QRCodeStatus> {
                override fun callback(status: QRCodeStatus?) {
                    // Results that arrive while the fragment is not visible are dropped, and the
                    // flag is left unchanged.
                    if (!isVisible) {
                        return
                    }
                    // A status of 0 returns early, so the flag stays set and the polling loop
                    // keeps going.
                    if (status?.status == 0) {
                        return
                    }
                    setQrLoading(false)
                    // Tokens are stored on their own. The login finishes only when userInfo is
                    // present, so a non-zero status without userInfo clears the flag but does not
                    // stop polling.
                    status?.at?.let {
                        ProxyIManager.getStoreProxyService()?.putString("user_access_token", it)
                    }
                    status?.rt?.let {
                        ProxyIManager.getStoreProxyService()?.putString("user_refresh_token", it)
                    }
                    status?.userInfo?.let {
                        AccountHelper.saveUserTicket(it)
                        ToastUtils.showToast("登录成功")
                        loginListener?.onLoginSuccess()
                        EventBus.getDefault().post(Counter(1))
                        // Cancels this type's polling job so no further queries run, then closes
                        // the fragment.
                        showLoginTip(type)
                        dismissSafely()
                    }
                }

                override fun error(code: Int, msg: String) {
                    // Unlike callback, this clears the flag even when the fragment is not visible.
                    setQrLoading(false)
                    if (!isVisible) {
                        return
                    }
                }
            })
    }

    /**
     * Any loginMethod other than "lr" or "wx" leaves both QR views unchanged.
     */
    fun updateLoginTypeView() {
        if (loginMethod == "lr") {
            binding.lrtsBinding.qrcodeBinding.contentLayout.visibility = View.GONE
            binding.lrtsBinding.qrcodeBinding.overlayView.visibility = View.VISIBLE
        } else if (loginMethod == "wx") {
            binding.wxBinding.qrcodeBinding.contentLayout.visibility = View.GONE
            binding.wxBinding.qrcodeBinding.overlayView.visibility = View.VISIBLE
        }
    }

    override fun startQrPolling(interval: Long, timeout: Long, key: String, qrcodeType: String) {
        // The coroutine name is the QR type, which is the key showLoginTip passes to getJobByName
        // when cancelling.
        viewLifecycleOwner.lifecycleScope.launchIn(Dispatchers.IO + CoroutineName(qrcodeType)) {
            // 超时前按间隔轮询扫码状态，超时后在主线程重置二维码
            var current = 0L
            // For example, with interval 2000 and timeout 60000, current takes the values 0, 2000,
            // … 60000, so 31 queries run before the loop exits.
            while (isActive && current <= timeout) {
                if (isActive) {
                    setQrLoading(true)
                    checkQRCodeLoginStatus(key, qrcodeType)
                    delay(interval)
                    current += interval
                }
            }
            // This is reached only when the loop ends by timeout. A cancelled job throws at delay
            // and skips the reset.
            withContext(Dispatchers.Main) {
                resetQRCodeLogin(qrcodeType)
            }
        }
    }

    override fun showLoginTip(loginQRType: String) {
        // Does nothing if no job with that name exists.
        getJobByName(viewLifecycleOwner.lifecycleScope, loginQRType)?.cancel()
    }
}
