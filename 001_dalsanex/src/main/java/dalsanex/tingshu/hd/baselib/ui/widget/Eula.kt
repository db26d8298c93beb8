/*
 * Keeps the user's consent state and drives the consent dialogs. A first-time accept sets a
 * boolean in the "eula" preferences. checkProtocolUpdate then compares the agreement version
 * stored through SpUtils with the one fetched from the app config, and opens an update-mode
 * WelcomeDialog when they differ. Accepting that dialog calls saveProtocolVersion, which stores
 * the fetched version. setLinkedText turns document titles inside dialog text into clickable spans
 * that open a QRCodeDialog carrying the document's URL.
 */
package dalsanex.tingshu.hd.baselib.ui.widget

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import dalsanex.tingshu.hd.baselib.ui.dialog.QRCodeDialog
import dalsanex.tingshu.hd.baselib.ui.dialog.WelcomeDialog
import dalsanex.tingshu.hd.baselib.utils.SpUtils
import dalsanex.tingshu.plugin.commonlib.R
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.config.AppConfig

/**
 * 用户服务协议与隐私政策
 */
object Eula {

    val instance: Eula get() = this

    private const val TAG = "Eula"

    private const val PREFS_NAME = "eula"
    private const val KEY_ACCEPTED = "eula.accepted"

    private const val KEY_PROTOCOL_VERSION = "eula.accepted.version";

    /**
     * Each title must appear verbatim in the dialog text, brackets included, for setLinkedText to
     * link it.
     */
    enum class URLType(var title: String, var url: String) {
        USER_AGREEMENT("《用户服务协议》", "https://m.app.example/h5/help/user_agreement"),
        PRIVACY_ANDROID("《隐私政策》", "https://m.app.example/h5/help/privacy_android_car_2024")
    }

    fun saveAccepted(context: Context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_ACCEPTED, true)
            .apply()
    }

    fun checkProtocolUpdate(activity: Activity) {
        // Version checks only start after the first-time agreement has been accepted.
        if (!isAccepted(activity)) return
        (activity as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag("update_protocol").also {
            if (it is DialogFragment) {
                Log.d(TAG, "update dialog is showing")
                return
            }
        }
        OpenSDK.api().fetchAppConfig(object : OpenApiCallback<AppConfig> {
            override fun callback(appConfig: AppConfig?) {
                val oldProtocolVersion = SpUtils.getLong(getKeyProtocolVersion(), -1)
                val newProtocolVersion = appConfig?.protocol?.version ?: -1
                Log.d(
                    getTag(),
                    "oldProtocolVersion " + oldProtocolVersion + ", newProtocolVersion " + newProtocolVersion
                )
                // When no version has been stored yet (-1), the fetched version becomes the
                // baseline and no prompt is shown. A later fetch of a different version then opens
                // the update dialog.
                if (oldProtocolVersion == -1L) {
                    SpUtils.putLong(getKeyProtocolVersion(), newProtocolVersion)
                    return
                }
                // For example, a stored 3 and a fetched 4 show the update dialog. The stored value
                // stays 3 until the user agrees.
                if (oldProtocolVersion != newProtocolVersion) {
                    showUpdateDialog(activity)
                }
            }

            override fun error(code: Int, msg: String) {
                Log.e(getTag(), "showUpdateDialog error. code = $code, msg = $msg")
            }
        })

    }

    fun isAccepted(context: Context): Boolean {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_ACCEPTED, false)
    }

    fun setLinkedText(textView: TextView, content: String) {
        try {
            val spannableStringBuilder = SpannableStringBuilder(content)
            URLType.values().forEach {
                // Only the first occurrence of each title gets a span.
                val index = content.indexOf(it.title)
                if (index != -1) {
                    val clickableSpan = object : ClickableSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ContextCompat.getColor(textView.context, R.color.text_protocol)
                            ds.isUnderlineText = false
                        }

                        override fun onClick(widget: View) {
                            showQrCodeDialog(it.url, it.title, textView.context)
                        }
                    }
                    // The span covers exactly the title: a 6-character title found at index 40
                    // spans 40 to 46.
                    spannableStringBuilder.setSpan(
                        clickableSpan,
                        index,
                        index + it.title.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            textView.text = spannableStringBuilder
        } catch (e: Exception) {
            // If building the spans fails, the text is still shown, just without links.
            textView.text = content
        }
        // Without a link movement method the spans would not receive clicks.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The "welcome" tag lookup keeps a second welcome dialog from stacking on one that is already
     * shown.
     */
    fun showWelcomeDialog(activity: Activity) {
        (activity as? FragmentActivity
            ?: return).supportFragmentManager.findFragmentByTag("welcome").also {
            if (it is DialogFragment) {
                Log.d(TAG, "welcome dialog is showing")
                return
            }
        }
        (activity as? FragmentActivity)?.let {
            WelcomeDialog().show(it.supportFragmentManager, "welcome")
        }
    }

    fun showQrCodeDialog(url: String, title: String, context: Context) {
        val qrCodeDialog = QRCodeDialog()
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("desc", "扫码二维码查看" + title)
        bundle.putString("url", url)
        qrCodeDialog.arguments = bundle
        (context as? FragmentActivity)?.apply {
            supportFragmentManager.apply {
                qrCodeDialog.show(this, qrCodeDialog.tag)
            }
        }
    }

    fun showUpdateDialog(activity: Activity) {
        (activity as? FragmentActivity)?.let {
            val welcomeDialog = WelcomeDialog()
            welcomeDialog.title = "协议与政策更新提示"
            welcomeDialog.content =
                "感谢您选择云帆有声。我们根据最新的法律法规、监管政策要求更新了《用户服务协议》和《隐私政策》，请您认真阅读。点击“同意”即代表您已阅读并同意全部条款"
            // Switches the dialog to update mode, so agreeing calls saveProtocolVersion and the
            // bottom layout is used.
            welcomeDialog.update = true
            welcomeDialog.show(it.supportFragmentManager, "update_protocol")
        }
    }

    private fun getKeyProtocolVersion(): String {
        return KEY_PROTOCOL_VERSION
    }

    fun getTag(): String {
        return TAG
    }

    fun saveProtocolVersion() {
        // The version is fetched again when the user agrees. On error nothing is stored, so the
        // next checkProtocolUpdate prompts again.
        OpenSDK.api().fetchAppConfig(object : OpenApiCallback<AppConfig> {
            override fun callback(appConfig: AppConfig?) {
                val newProtocolVersion = appConfig?.protocol?.version ?: -1
                Log.d(getTag(), "saveProtocolVersion: $newProtocolVersion")
                SpUtils.putLong(getKeyProtocolVersion(), newProtocolVersion)
            }

            override fun error(code: Int, msg: String) {
                Log.e(getTag(), "saveProtocolVersion error. code = $code, msg = $msg")
            }
        })
    }
}
