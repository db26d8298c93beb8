/*
 * Gives dialog fragments a shared setup. The window is stretched to MATCH_PARENT once a view
 * lifecycle owner appears, a theme comes from getThemeResId, and setup goes to one of two hooks
 * depending on an orientation change recorded in the saved bundle. A configured background dim is
 * then applied. show is skipped when the manager can no longer take a transaction, and an optional
 * callback runs after dismissal. The helpers open a QRCodeDialog in the child fragment manager for
 * privacy or agreement addresses, or for a login-style flow with timing arguments.
 */
package dalsanex.tingshu.hd.baselib.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import dalsanex.tingshu.hd.baselib.ui.dialog.QRCodeDialog
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import com.evronia.sdk.core.common.AppConfigHelper
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector
import com.tencent.qqlive.module.videoreport.inject.fragment.ReportAndroidXDialogFragment
import app.config.ConfigSource
import service.ServiceLocator

open class BaseDialogFragment : ReportAndroidXDialogFragment() {
    /**
     * Invoked after the framework's own dismiss handling; when null, dismissal does nothing extra.
     */
    private var onDismissCallback: (() -> Unit)? = null

    /**
     * Fires on every change of the view lifecycle owner, but acts only on a non-null owner (a view
     * exists) and only if the dialog has already been created.
     */
    private val viewLifecycleObserver =
        Observer<LifecycleOwner?> { newOwner ->
            // make dialog fill parent
            if (newOwner != null) {
                val dlg = dialog
                if (dlg != null) {
                    fillDialogWindow(dlg)
                }
            }
        }

    /**
     * Return the theme resource id for this dialog fragment.
     * It is passed to setStyle in onCreate.
     *
     * @return 0 if no custom theme.
     */
    open fun getThemeResId(): Int {
        return 0
    }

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

    /**
     * Open so subclasses can size the window differently; the default does nothing when the dialog
     * has no window.
     */
    open fun fillDialogWindow(dialog: Dialog) {
        val window = dialog.window
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * When skipped, nothing is added and no error is raised, so callers cannot tell whether the
     * dialog appeared.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // skip when the manager is destroyed or its state is already saved
        if (!manager.isDestroyed && !manager.isStateSaved) {
            super.show(manager, tag)
        }
    }

    fun applyDimAmount(dialog: Dialog?) {
        // apply background dim amount to dialog
        val configSource: ConfigSource? = ServiceLocator.getService(ConfigSource::class.java)
        // The dim value is taken from ConfigSource.getVolume. If the chain yields null, for
        // instance when ServiceLocator has no ConfigSource, 0.4 is used.
        val dimAmount = configSource?.getVolume() ?: 0.4f
        // Exactly zero removes the dim flag altogether, while any other value, for example 0.4,
        // goes to setDimAmount unchanged. Both branches do nothing when the dialog or its window
        // is null.
        if (dimAmount == 0f) {
            if (dialog != null && dialog.window != null) {
                dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        } else {
            if (dialog != null && dialog.window != null) {
                dialog.window!!.setDimAmount(dimAmount)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // saveOrientation in onSaveInstanceState fills this bundle, and only one hook runs. The
        // dim is applied after the hook, once the view exists.
        if (ScreenUtils.isOrientationChanged(this.context, savedInstanceState)) {
            onSetupViewAlt(view, savedInstanceState)
        } else {
            onSetupView(view, savedInstanceState)
        }
        applyDimAmount(dialog)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        ScreenUtils.saveOrientation(this.context, outState)
        super.onSaveInstanceState(outState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // observe the view lifecycle to resize the dialog window
        viewLifecycleOwnerLiveData.observeForever(viewLifecycleObserver)
    }

    override fun onDetach() {
        // observeForever is not bound to a lifecycle, so this removal is what stops the observer;
        // it pairs with the add in onAttach.
        viewLifecycleOwnerLiveData.removeObserver(viewLifecycleObserver)
        super.onDetach()
    }

    fun setOnDismissCallback(callback: (() -> Unit)?) {
        onDismissCallback = callback
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (onDismissCallback != null) {
            onDismissCallback!!.invoke()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placed after super.onCreate but before the dialog is built, so the id from getThemeResId
        // takes effect; 0 leaves the default theme.
        setStyle(STYLE_NORMAL, getThemeResId())
    }

    fun showPrivacyQRCode() {
        val protocol = AppConfigHelper.getProtocol()
        // Uses the protocol's privacy address when the protocol and that field are present,
        // otherwise a fixed built-in address.
        if (protocol?.privacy != null) {
            showQRCode("隐私政策", "扫描二维码查看《隐私政策》", protocol.privacy!!)
        } else {
            showQRCode("隐私政策", "扫描二维码查看《隐私政策》", "https://m.audio-sample.example/h5/help/privacy_android_car_2024")
        }
    }

    fun showUserAgreementQRCode() {
        val protocol = AppConfigHelper.getProtocol()
        // Same fallback rule as the privacy helper, applied to the user agreement field.
        if (protocol?.userAgreement != null) {
            showQRCode("用户服务协议", "扫描二维码查看《用户服务协议》", protocol.userAgreement!!)
        } else {
            showQRCode("用户服务协议", "扫描二维码查看《用户服务协议》", "https://m.audio-sample.example/h5/help/user_agreement")
        }
    }

    fun showQRCode(title: String, desc: String, url: String) {
        val qrCodeDialog = QRCodeDialog()
        val args = Bundle()
        args.putString("title", title)
        args.putString("desc", desc)
        args.putString("url", url)
        qrCodeDialog.setArguments(args)
        // Shown in the child fragment manager under tag "downapp", with no dismiss callback and no
        // timing arguments.
        qrCodeDialog.show(this.childFragmentManager, "downapp")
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
        // The key, timeout and interval arguments are added only for a positive initTimeout. For
        // example, initTimeout 60000 with increment 5000 stores "timeout"=60000 and
        // "interval"=5000 beside "key"; with 0 the dialog gets only title, desc and url.
        if (initTimeout > 0) {
            args.putString("key", keyType)
            args.putLong("timeout", initTimeout)
            args.putLong("interval", increment)
        }
        loginDialog.arguments = args
        loginDialog.show(this.childFragmentManager, "qrdialog")
        // Set after show; the listener receives whatever loginDialog.dialog holds when the
        // callback runs, and nothing happens when listener is null.
        loginDialog.setOnDismissCallback {
            if (listener != null) {
                listener.onDismiss(loginDialog.dialog)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view built by super is reported to AndroidXFragmentCollector before being returned;
        // an override that skips super also skips this report.
        val nonPoolingView = super.onCreateView(inflater, container, savedInstanceState)
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, nonPoolingView)
        return nonPoolingView
    }
}
