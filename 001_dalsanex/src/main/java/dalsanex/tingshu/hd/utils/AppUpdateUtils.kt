/*
 * Checks a fetched app config for a new version and shows an upgrade dialog; it can also open the
 * store page or install a downloaded APK. fetchAndCheckUpgrade hands the SDK a
 * ConfigFetchCallback, and the result decides whether showUpgradeDialog runs. A forced upgrade is
 * always offered. An optional one is skipped when its configId equals the single id stored by
 * saveRejectedVersion in SpUtils. The dialog appears only from a FragmentActivity, and only when
 * no dialog with the same tag is visible.
 */
package dalsanex.tingshu.hd.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.utils.SpUtils
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.fragment.UpgradeDialogFragment
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.config.AppConfig
import java.io.File

/**
 * 应用升级
 *
 */
object AppUpdateUtils {
    private val TAG = "UpdateUtils"

    // remember rejected version
    private val KEY_REJECTED_VERSION = "upgrade.rejected.version"

    //fetch app upgrade config
    fun fetchAndCheckUpgrade(context: Context) {
        // The outcome is handled in ConfigFetchCallback, which keeps this context so it can show
        // the dialog.
        OpenSDK.api().fetchAppConfig(ConfigFetchCallback(context))
    }

    /**
     * 应用市场打开应用
     */
    fun openAppMarket(context: Context?) {
        try {
            val ctx = context ?: return
            val uri = Uri.parse("market://details?id=dalsanex.tingshu.hd")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK lets the store open even when the context is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ctx.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            //toast
            context?.resources?.getString(R.string.tx_market_error)?.let {
                // Reached only when no app handles the market URI; other exceptions are not caught
                // here.
                ToastUtils.showToast(it)
            }
        }
    }


    /**
     * install targetVer
     *
     * @param apkFile apk file
     */
    fun installApk(context: Context?, apkFile: File?) {
        if (context == null || apkFile == null) return

        val intent = Intent(Intent.ACTION_VIEW)
        val uriData: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0+: share the file through FileProvider
            val packageName = context.packageName
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            uriData = FileProvider.getUriForFile(context, "$packageName.provider", apkFile)
        } else {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            uriData = Uri.fromFile(apkFile)
        }
        val type = "application/vnd.android.package-archive"
        intent.setDataAndType(uriData, type)
        context.startActivity(intent)

    }

    private fun isVersionRejected(configId: Long): Boolean {
        return SpUtils.getLong(KEY_REJECTED_VERSION, 0L) == configId
    }

    fun saveRejectedVersion(configId: Long) {
        // Only one rejected id is kept, so rejecting a newer config replaces the older one.
        SpUtils.putLong(KEY_REJECTED_VERSION, configId)
    }

    private class ConfigFetchCallback (
        private val context: Context) : OpenApiCallback<AppConfig> {
            override fun callback(result: AppConfig?) {
                val ver = result?.ver

                //force upgrade first
                if (ver?.force == true) {
                    showUpgradeDialog(context, ver)
                    return
                }
                if (ver?.upgrade == true) {
                    // if rejected last version with same config, ignore it
                    if (ver.configId.let { isVersionRejected(it) }) {
                        return
                    }
                    showUpgradeDialog(context, ver)
                }
            }

            override fun error(errorCode: Int, msg: String) {
                // Failures are only logged; no dialog or retry follows.
                Log.e(TAG, "Error fetchAppConfig. code " + errorCode + " msg " + msg)
            }

        }

    fun isUpgradeDialogShowing(context: Context?): Boolean {
        // The tag must equal the one passed to show below; any context that is not a
        // FragmentActivity yields false.
        return (context as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag("UpgradeDialogFragment")?.isVisible?:false
    }

    /**
     * 升级提示框
     *
     * @param ver ver
     */
    private fun showUpgradeDialog(context: Context?, ver: AppConfig.Ver?) {
        if (isUpgradeDialogShowing(context)) {
            return
        }
        (context as? FragmentActivity)?.let {
            val dialog = UpgradeDialogFragment.newInstance(ver)
            dialog.show(it.supportFragmentManager,
                    "UpgradeDialogFragment")
        }
    }

}
