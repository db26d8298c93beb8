/*
 * Gives fragments a shared setup. It tracks whether a view currently exists and sends view setup
 * to one of two hooks, chosen by whether ScreenUtils reports an orientation change from the saved
 * bundle. On destruction it cleans up the skin delegate of a SkinActivity host. The helpers open a
 * QRCodeDialog in the child fragment manager: the privacy and agreement helpers go through
 * showQRCode, which calls showQRCodeDialog without timing arguments.
 */
package dalsanex.tingshu.hd.baselib.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import dalsanex.tingshu.hd.baselib.ui.dialog.QRCodeDialog
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.hd.uikit.skin.widget.SkinActivity
import com.evronia.sdk.core.common.AppConfigHelper
import com.tencent.qqlive.module.videoreport.inject.fragment.ReportAndroidXFragment
import skin.delegate.SkinDelegate

open class BaseFragment : ReportAndroidXFragment() {

    /**
     * Whether the fragment's view is currently created.
     */
    var isViewCreated: Boolean = false
        /**
         * Becomes true in onViewCreated before the setup hooks run and false after
         * super.onDestroyView, so code can check it before touching views.
         */
        private set

    /**
     * Set up the view.
     */
    open fun onSetupView(view: View, savedInstanceState: Bundle?) {
    }

    /**
     * Set up the view after an orientation change.
     */
    open fun onSetupViewAlt(view: View, savedInstanceState: Bundle?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.isViewCreated = false
    }

    override fun onDestroy() {
        // Runs before super.onDestroy. Only a SkinActivity host with a non-null skinFactory gets
        // cleanUp called; any other host, or none, is skipped.
        val activity: FragmentActivity? = this.getActivity()
        val skinActivity: SkinActivity? =
            if (activity is SkinActivity) activity else null
        val delegate: SkinDelegate? =
            if (skinActivity != null) skinActivity.skinFactory else null
        if (delegate != null) {
            delegate.cleanUp()
        }

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.isViewCreated = true
        // saveOrientation in onSaveInstanceState fills this bundle, and only one hook runs per
        // view creation.
        if (ScreenUtils.isOrientationChanged(this.context, savedInstanceState)) {
            onSetupViewAlt(view, savedInstanceState)
        } else {
            onSetupView(view, savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        ScreenUtils.saveOrientation(this.context, outState)
        super.onSaveInstanceState(outState)
    }

    fun showQRCode(title: String, desc: String, url: String) {
        // Passes initTimeout 0, so no key, timeout or interval arguments are stored and no dismiss
        // listener is attached.
        showQRCodeDialog(title, desc, url, null, 0, 0, null)
    }

    fun showPrivacyQRCode() {
        val protocol = AppConfigHelper.getProtocol()
        // Falls back to a fixed built-in address when the protocol or its privacy field is null.
        if (protocol?.privacy != null) {
            showQRCode("隐私政策", "扫描二维码查看《隐私政策》", protocol.privacy!!)
        } else {
            showQRCode("隐私政策", "扫描二维码查看《隐私政策》", "https://m.audio-sample.example/h5/help/privacy_android_car_2024")
        }
    }

    fun showUserAgreementQRCode() {
        val protocol = AppConfigHelper.getProtocol()
        // Same fallback rule, applied to the user agreement field.
        if (protocol?.userAgreement != null) {
            showQRCode("用户服务协议", "扫描二维码查看《用户服务协议》", protocol.userAgreement!!)
        } else {
            showQRCode("用户服务协议", "扫描二维码查看《用户服务协议》", "https://m.audio-sample.example/h5/help/user_agreement")
        }
    }

    fun showQRCodeDialog(
        title: String,
        desc: String,
        url: String,
        keyType: String?,
        initTimeout: Long,
        increment: Long,
        listener: DialogInterface.OnDismissListener?
    ) {
        val loginDialog = QRCodeDialog()
        val args = Bundle()
        args.putString("title", title)
        args.putString("desc", desc)
        args.putString("url", url)
        // The timing arguments are stored only for a positive initTimeout. For example, 30000 and
        // 2000 give "timeout"=30000 and "interval"=2000 plus "key"; showQRCode's 0 stores none.
        if (initTimeout > 0) {
            args.putString("key", keyType)
            args.putLong("timeout", initTimeout)
            args.putLong("interval", increment)
        }
        loginDialog.arguments = args
        // Shown under tag "qrdialog" in the child fragment manager. The dismiss callback is set
        // after show and forwards loginDialog.dialog only when a listener was given.
        loginDialog.show(this.childFragmentManager, "qrdialog")
        loginDialog.setOnDismissCallback {
            if (listener != null) {
                listener.onDismiss(loginDialog.dialog)
            }
        }
    }
}
