/*
 * Wraps the SDK calls for phone-code login, QR-code creation and verification-code sending, and
 * publishes their outcomes as LiveData. Each method first checks the network; if it is
 * unavailable, it posts ErrorInfo 701 and makes no SDK call. Every outcome goes into the single
 * result LiveData, told apart by code: 20 for phone login success, 10 for code sent, 11 for a
 * code-send failure, 6001 for missing QR data, or the SDK's own code for other errors. A created
 * QR code is published separately on qrCode.
 */
package dalsanex.tingshu.hd.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.error.ErrorInfo
import app.util.AppContext
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.qrcode.QRCode
import com.evronia.sdk.model.user.UserInfo
import com.evronia.sdk.playerlib.base.NetUtil

class LoginViewModel : ViewModel() {
    /**
     * This one channel is shared by all three operations, so observers must branch on ErrorInfo's
     * code.
     */
    private val resultState = MutableLiveData<ErrorInfo>()
    val result: LiveData<ErrorInfo> = resultState

    private val qrCodeData = MutableLiveData<QRCode>()
    val qrCode: LiveData<QRCode> = qrCodeData

    /**
     * Set once at construction; nothing in this class changes it afterwards.
     */
    private val mutableMessage: MutableLiveData<String> = MutableLiveData<String>().apply {
        value = "This is settings Fragment"
    }
    val message: LiveData<String> = mutableMessage

    fun loginWithPhone(phoneNumber: String, code: String) {
        if (!NetUtil.isAvailable(AppContext.getContext())) {
            resultState.value = ErrorInfo(701, "无法连接到网络,请检查当前网络设置")
            return
        }
        OpenSDK.api().phoneLogin(
            86, phoneNumber, code,
            object : OpenApiCallback<UserInfo> {
                override fun callback(info: UserInfo?) {
                    // A null info with no error call leaves result unchanged, so observers receive
                    // nothing.
                    if (info != null) {
                        //登录成功
                        ProxyIManager.getStoreProxyService()?.putString("user_info", info.toString())
                        AccountHelper.saveUserTicket(info)
                        resultState.value = ErrorInfo(20, "登录成功")

                    }
                }

                override fun error(code: Int, msg: String) {
                    //登录失败
                    resultState.value = ErrorInfo(code, msg)
                }
            })
    }

    fun requestQRCode(type: String) {
        if (!NetUtil.isAvailable(AppContext.getContext())) {
            resultState.value = ErrorInfo(701, "无法连接到网络,请检查当前网络设置")
            return
        }
        OpenSDK.api().createQRCodeLogin(type, object : OpenApiCallback<QRCode> {
            override fun callback(code: QRCode?) {
                // A non-null QR code goes to qrCode. A null one becomes ErrorInfo 6001 on result
                // instead.
                code?.let {
                    qrCodeData.value = it
                } ?: run {
                    if (code == null) {
                        resultState.value = ErrorInfo(6001, "data is null")
                    }
                }
            }

            override fun error(code: Int, msg: String) {
                resultState.value = ErrorInfo(code, msg)
            }
        })
    }

    fun sendVerificationCode(phoneNumber: String) {
        if (!NetUtil.isAvailable(AppContext.getContext())) {
            resultState.value = ErrorInfo(701, "无法连接到网络,请检查当前网络设置")
            return
        }
        OpenSDK.api().sendPhoneVerificationCode(phoneNumber, object : OpenApiCallback<DataResult<*>> {
            override fun callback(result: DataResult<*>?) {
                // Only a non-null result with status 0 counts as sent.
                if (result != null && result.status == 0) {
                    //发送验证码成功
                    resultState.value = ErrorInfo(10, "验证码发送成功")
                } else {
                    //发送验证码失败
                    result?.msg?.let {
                        resultState.value = ErrorInfo(11, it)
                    }
                }
            }

            override fun error(code: Int, msg: String) {
                // The SDK's code is replaced with 11 here, unlike the other methods, which pass it
                // through.
                resultState.value = ErrorInfo(11, msg)
            }
        })
    }
}
