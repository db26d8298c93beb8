/*
 * Fetches the account's user info and a redemption QR code through the OpenSDK API and publishes
 * the outcomes as LiveData. qrCode carries a received code, and result carries an ErrorInfo. Both
 * fetches first check the network and post code 701 with a message when offline. A successful
 * user-info fetch stores the data before posting code 20, so observers then read updated
 * AccountHelper values.
 */
package dalsanex.tingshu.hd.ui.member

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.error.ErrorInfo
import app.util.AppContext
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.qrcode.QRCode
import com.evronia.sdk.model.user.UserInfo
import com.evronia.sdk.playerlib.base.NetUtil

class MemberViewModel : ViewModel() {
    private val resultMutable = MutableLiveData<ErrorInfo>()
    val result: LiveData<ErrorInfo> = resultMutable

    private val qrCodeMutable = MutableLiveData<QRCode>()
    val qrCode: LiveData<QRCode> = qrCodeMutable

    fun fetchUserInfo() {
        // With no login nothing is posted, not even the offline error.
        if (!AccountHelper.hasLogin()) return

        val appContext = AppContext.get()
        if (!NetUtil.isAvailable(appContext)) {
            resultMutable.value = ErrorInfo(
                701,
                "无法连接到网络,请检查当前网络设置"
            )
            return
        }

        OpenSDK.api().fetchUserInfo(object : OpenApiCallback<UserInfo> {
            override fun callback(userInfo: UserInfo?) {
                if (userInfo != null) {
                    // Both saves happen before the code 20 post, so an observer reacting to it
                    // sees the new membership state.
                    ProxyIManager.getStoreProxyService()?.putString("user_info", userInfo.toString())
                    AccountHelper.saveUserTicket(userInfo)
                    resultMutable.value = ErrorInfo(20, "")
                }
            }

            // A failed user-info fetch posts nothing, so the displayed membership state stays as
            // it was.
            override fun error(errCode: Int, errMsg: String) {
            }
        })
    }

    fun fetchExchangeQrCode() {
        val appContext = AppContext.get()
        if (!NetUtil.isAvailable(appContext)) {
            resultMutable.value = ErrorInfo(
                701,
                "无法连接到网络,请检查当前网络设置"
            )
            return
        }

        OpenSDK.api().getExchangeQRCode(object : OpenApiCallback<QRCode> {
            override fun callback(qrCode: QRCode?) {
                // A null code is dropped without posting anything.
                if (qrCode != null) {
                    qrCodeMutable.value = qrCode
                }
            }
            override fun error(errCode: Int, errMsg: String) {
                // SDK error codes are forwarded unchanged through the same stream as the success
                // code 20.
                resultMutable.value = ErrorInfo(errCode, errMsg)
            }
        })
    }
}
