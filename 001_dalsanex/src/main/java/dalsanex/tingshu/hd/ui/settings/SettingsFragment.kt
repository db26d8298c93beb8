/*
 * Builds the settings page, where each row's switch reads its current value from SettingsHelper
 * and, on click, writes back the opposite and updates the switch to match. Other rows open QR
 * pages, clear Glide's disk cache, check for updates, log in or out, and exit the app. Clicking
 * the update row compares the configured version with a fixed number; it may start an APK download
 * through DownloadHelper and then shows a floating dialog whose confirm button starts a download
 * with a listener that installs the finished file. The fragment subscribes to EventBus from
 * onCreate to onDestroy, so a login event can refresh the account row while the view exists.
 */
package dalsanex.tingshu.hd.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.ActivityStack
import dalsanex.tingshu.hd.baselib.fragment.BaseFragment
import dalsanex.tingshu.hd.baselib.launchIn
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.databinding.FragmentSettingsBinding
import dalsanex.tingshu.hd.ui.login.LoginFragment
import dalsanex.tingshu.hd.utils.AppUpdateUtils
import dalsanex.tingshu.hd.utils.DownloadHelper
import dalsanex.tingshu.hd.utils.RouterHelper
import dalsanex.tingshu.hd.utils.UserDataManager
import report.ReportHelper
import com.bumptech.glide.Glide
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.report.model.DtReportInfo
import com.evronia.sdk.base.util.isNotEmptyOrNullOfTS
import com.evronia.sdk.base.util.toJsonString
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.common.AppConfigHelper
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.config.AppConfig
import com.evronia.sdk.playerlib.PlayerManager
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import common.Counter
import v2.FloatWindow
import java.io.File
import java.text.DecimalFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingsFragment : BaseFragment() {
    private var _binding: FragmentSettingsBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy ties the subscription to the fragment's
        // whole lifetime, which is longer than the view's.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewModel = ViewModelProvider(this).get(SettingsViewModel::class.java)

        _binding = FragmentSettingsBinding.inflate(inflater, container, false)

        val view = binding.root

        // Runs after inflation, so the root exists, and before the page is attached to a parent.
        adjustLayoutMargins()

        initViews()

        return view
    }

    private fun adjustLayoutMargins() {
        val params = _binding?.root?.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            val left: Int
            val top = resources.getDimensionPixelSize(R.dimen.dp_84)
            val right = resources.getDimensionPixelSize(R.dimen.dp_45)
            val bottom = 0
            // In portrait the left inset matches the right one; in landscape the page has no left
            // inset.
            left = if (ScreenUtils.isPortrait(requireContext())) resources.getDimensionPixelSize(R.dimen.dp_45) else 0
            // padding, not margins: the page's background covers the home it is pushed over
            _binding?.root?.setPadding(left, top, right, bottom)
        }
        _binding?.root?.layoutParams = params
    }

    private fun initViews() {
        binding.pageTitlebar.titleText.text = "设置"
        // The title text, back icon and the whole title bar all lead back to the previous screen.
        binding.pageTitlebar.titleText.setOnClickListener { requireActivity().onBackPressed() }
        binding.pageTitlebar.backIcon.setOnClickListener { requireActivity().onBackPressed() }
        binding.pageTitlebar.root.setOnClickListener { requireActivity().onBackPressed() }

        binding.viewPermissionCacheOnly.titleText.text = "开机启动"
        binding.viewPermissionCacheOnly.valueText.text = "开机后，自动开启示例应用"
        // The switch's selected state shows the stored value, both when the page opens and after
        // each click.
        binding.viewPermissionCacheOnly.switchIcon.setSelected(SettingsHelper.isBootUp())
        binding.viewPermissionCacheOnly.switchIcon.setOnClickListener {
            // The stored value is read again on every click rather than cached, so each click
            // flips whatever is stored at that moment.
            val boot = SettingsHelper.isBootUp()
            SettingsHelper.setBootUp(!boot)
            binding.viewPermissionCacheOnly.switchIcon.setSelected(!boot)
        }

        binding.settingSwitch.titleText.text = "自动续播"
        binding.settingSwitch.valueText.text = "应用启动后，自动续播"
        binding.settingSwitch.switchIcon.setSelected(SettingsHelper.isPlayContinueLast)
        binding.settingSwitch.switchIcon.setOnClickListener {
            val isContinue = SettingsHelper.isPlayContinueLast
            SettingsHelper.setPlayContinueLast(!isContinue)
            binding.settingSwitch.switchIcon.setSelected(!isContinue)
            // The auto-open row only makes sense with auto-continue on, so its switch is enabled
            // to match the value just written: turning auto-continue off greys it out and turning
            // it on re-enables it.
            binding.autoCollect.switchIcon.setEnabled(!isContinue)
        }

        binding.autoCollect.titleText.text = "自动进入播放页"
        binding.autoCollect.valueText.text = "自动续播时自动打开播放页"
        binding.autoCollect.switchIcon.setSelected(SettingsHelper.isAutoEntryPlayer)
        binding.autoCollect.switchIcon.setOnClickListener {
            val isContinue = SettingsHelper.isAutoEntryPlayer
            SettingsHelper.setAutoEntryPlayer(!isContinue)
            binding.autoCollect.switchIcon.setSelected(!isContinue)
        }
        // Sets the initial enabled state of the auto-open switch; the listener above only updates
        // it on later clicks.
        val isContinue = SettingsHelper.isPlayContinueLast
        binding.autoCollect.switchIcon.setEnabled(isContinue)

        binding.collectionList.setOnClickListener {
            RouterHelper.goToColorModePage()
        }

        binding.viewHttpLogSettings.titleText.text = "内容推荐"
        binding.viewHttpLogSettings.valueText.text = "根据我的兴趣爱好进行个性化内容推荐"
        binding.viewHttpLogSettings.switchIcon.setSelected(SettingsHelper.isRecommendMode)
        binding.viewHttpLogSettings.switchIcon.setOnClickListener {
            val isRecommendMode = SettingsHelper.isRecommendMode
            SettingsHelper.setRecommendMode(!isRecommendMode)
            binding.viewHttpLogSettings.switchIcon.setSelected(!isRecommendMode)
        }
        // The row is hidden, but its switch is still bound to the stored setting.
        binding.playH265.root.visibility = View.GONE
        binding.playH265.titleText.text = "流量提醒"
        binding.playH265.valueText.text = "使用流量播放时进行提醒"
        binding.playH265.switchIcon.setSelected(SettingsHelper.isDataTrafficTips)
        binding.playH265.switchIcon.setOnClickListener {
            val isTrafficTips = SettingsHelper.isDataTrafficTips
            SettingsHelper.setDataTrafficTips(!isTrafficTips)
            binding.playH265.switchIcon.setSelected(!isTrafficTips)
        }

        binding.logoutButton.primaryText.text = "清理缓存"
        // Computed once when the page is built; the text is cleared on clear but not recomputed.
        binding.logoutButton.valueText.text = getCacheSizeText()
        binding.logoutButton.secondaryText.setOnClickListener {
            ToastUtils.showToast("已清理")
            // The toast and the empty size text appear right away, before the background clear has
            // finished.
            binding.logoutButton.valueText.text = ""
            // Taken on the main thread, before the coroutine starts.
            val glide = Glide.get(requireContext())
            viewLifecycleOwner.lifecycleScope.launchIn(kotlinx.coroutines.Dispatchers.IO) { // Glide clears its disk cache off the main thread only
                glide.clearDiskCache()
            }
        }

        binding.footerText.text = "当前版本：v3.0.3"

        // Falls back to a default download page when no app settings are loaded
        val downloadClickListener = View.OnClickListener {
            val settings = AppConfigHelper.getSettings()
            if (settings != null) {
                val mobileDownUrl = settings.mobileDownUrl
                // When settings are loaded but have no mobile download URL, the click does
                // nothing; the default page is used only when there are no settings at all.
                if (mobileDownUrl != null) {
                    showQRCode("下载手机端", "扫描二维码下载示例应用手机端", mobileDownUrl)
                }
            } else {
                showQRCode("下载手机端", "扫描二维码下载示例应用手机端", "https://m.app.example")
            }
        }

        // The note, summary and description rows share one listener, so all three open the same QR
        // page.
        binding.noteText.setOnClickListener(downloadClickListener)

        binding.summaryText.setOnClickListener(downloadClickListener)

        binding.descriptionText.setOnClickListener(downloadClickListener)

        binding.labelText.setOnClickListener { showUserAgreementQRCode() }

        binding.captionText.setOnClickListener { showPrivacyQRCode() }

        binding.detailText.setOnClickListener {
            val ver = AppConfigHelper.getNewVersion()
            if (ver != null && ver.upgrade) {
                // The configured version is turned into an integer and compared with a fixed build
                // number; only a strictly larger value counts as new, so an equal value reports
                // "already latest".
                if (ver.newVersion.toInt() > 24300993) {
                    ToastUtils.showToast("有新版本")
                    // A forced update starts downloading at once, without a listener, and the
                    // dialog below is still shown.
                    if (ver.force) {
                        if (ver.downUrl.isNotEmptyOrNullOfTS()) {
                            downloadApk(ver.downUrl!!, null)
                        }
                    }
                    showUpdateDialog(ver)
                } else {
                    ToastUtils.showToast("当前已经是最新版本")
                }
            } else {
                ToastUtils.showToast("当前已经是最新版本")
            }
        }

        // Binds the account row for the current login state; it is bound again after logout, after
        // the login dialog closes and on login events.
        updateLogoutButton()

        binding.valueText.setOnClickListener {
            // Stops playback and tears down the SDK before the activities are closed.
            OpenSDK.playApi().stop(false)
            OpenSDK.destroy()
            ActivityStack.exitApp()
        }
    }

    /**
     * Sets the row's text and replaces its click listener each time it runs, so the row always
     * acts on the login state read at that moment.
     */
    private fun updateLogoutButton() {
        if (AccountHelper.hasLogin()) {
            binding.statusText.text = "退出账号"
            binding.statusText.setOnClickListener {
                PlayerManager.getPlayController()?.playStat()
                // The row text comes from AccountHelper, but logout runs only if the OpenSDK API
                // also reports a login; otherwise the click stops nothing beyond the play call.
                if (OpenSDK.api().hasLogin()) {
                    OpenSDK.api().logout(LogoutCallback())
                    // Local user data is cleared right after the logout call, without waiting for
                    // its callback, and the row is bound again at once.
                    UserDataManager.clearUserData()
                    updateLogoutButton()
                }
            }
        } else {
            binding.statusText.text = "登录账号"
            binding.statusText.setOnClickListener {
                val dialog = LoginFragment()
                dialog.show(childFragmentManager, "loginDialog")
                // The row is refreshed when the login dialog closes, whether or not the login
                // succeeded.
                dialog.setOnDismissCallback {
                    updateLogoutButton()
                }
            }
        }
    }

    /**
     * 获取缓存大小
     */
    private fun getCacheSizeText(): String {
        val file = Glide.getPhotoCacheDir(requireContext())
        return if (file != null) {
            val size = getFileSize(file)
            // Sizes up to 1050000 bytes show no text; for example a cache of 2097152 bytes shows
            // "(2M)".
            if (size > 1050000) {
                "(${formatSize(size)})"
            } else {
                ""
            }
        } else {
            ""
        }
    }

    /**
     * 格式化
     */
    private fun formatSize(value: Long): String =
        DecimalFormat("#.#").format(value / (1024.0 * 1024.0)).let {
            "$it" + "M"
        }

    /**
     * 获取文件大小
     */
    private fun getFileSize(file: File): Long {
        // Directories are summed recursively; a plain file returns its own length.
        return if (file.isDirectory) {
            var total = 0L
            val files = file.listFiles()
            // When the listing is null, for example because the directory can't be read, the total
            // stays 0.
            if (files != null) {
                for (f in files) {
                    total += when {
                        f.isFile -> {
                            f.length()
                        }

                        f.isDirectory -> {
                            getFileSize(f)
                        }

                        else -> {
                            // Entries that are neither file nor directory are skipped, so they add
                            // nothing to the total.
                            continue
                        }
                    }
                }
            }
            total
        } else file.length()
    }

    private fun showUpdateDialog(ver: AppConfig.Ver) {
        val contentView = LayoutInflater.from(requireActivity()).inflate(R.layout.popup_dialog, null)
        val tvTitle = contentView.findViewById<TextView>(R.id.text)
        val tvCancel = contentView.findViewById<TextView>(R.id.negBtn)
        val tvConfirm = contentView.findViewById<TextView>(R.id.posBtn)
        tvTitle.text = ver.msg
        tvCancel.text = "取消"
        tvConfirm.text = "升级新版本"
        // Offsets come from the page's current size; for example a 1920 px wide root with dp_30 at
        // 30 px gives 930, used as an x offset of -930.
        val dialogWidth = binding.root.getWidth() / 2 - resources.getDimensionPixelSize(R.dimen.dp_30)
        // The page has been laid out by the time a click can reach here, so its width and height
        // are not zero.
        val dialogHeight = binding.root.getHeight() / 2 - resources.getDimensionPixelSize(R.dimen.dp_76)
        FloatWindow
            .with(requireActivity())
            .setContentView(contentView)
            .setOutsideTouchable(false)
            .setBackgroundDimAmount(SettingsHelper.alphaOverlay)
            .setXOffset(-dialogWidth)
            .setYOffset(dialogHeight)
            .setOnClickListener(R.id.negBtn) { wd: FloatWindow, _: View ->
                wd.cancel()
            }
            .setOnClickListener(R.id.posBtn) { wd: FloatWindow, _: View ->
                wd.cancel()
                // This download passes the listener below, so it can install the APK when done;
                // the forced download earlier passes none.
                downloadApk(ver.downUrl!!, createDownloadListener())
            }
            .show()
    }

    /**
     * Only taskEnd does any work; all other callbacks are empty because no progress is shown.
     */
    private fun createDownloadListener(): DownloadListener4WithSpeed {
        return object : DownloadListener4WithSpeed() {
            override fun taskStart(task: DownloadTask) = Unit

            override fun infoReady(
                task: DownloadTask,
                info: BreakpointInfo,
                fromBreakpoint: Boolean,
                model: Listener4SpeedAssistExtend.Listener4SpeedModel
            ) = Unit

            override fun blockEnd(
                task: DownloadTask,
                blockIndex: Int,
                blockInfo: BlockInfo?,
                blockSpeed: SpeedCalculator
            ) = Unit

            override fun progressBlock(
                task: DownloadTask,
                blockIndex: Int,
                increaseBytes: Long,
                blockSpeed: SpeedCalculator
            ) = Unit

            override fun progress(
                task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator
            ) = Unit

            override fun connectStart(
                task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String, List<String>>
            ) = Unit

            override fun connectEnd(
                task: DownloadTask,
                blockIndex: Int,
                responseCode: Int,
                responseHeaderFields: Map<String, List<String>>
            ) = Unit

            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
                TLOG.d("taskEnd:" + task.id + " " + cause.name + " " + taskSpeed.averageSpeed())
                // Canceled, failed or partly failed downloads end here silently.
                if (cause != EndCause.COMPLETED || realCause != null) {
                    return
                }
                // With no target file there is nothing to install.
                val apkFile = task.file ?: return
                ToastUtils.showToast("新版本下载成功")
                // Null once detached: installApk then does nothing.
                AppUpdateUtils.installApk(context, apkFile)
            }
        }
    }

    private fun downloadApk(url: String, listener: DownloadListener4WithSpeed?) {
        // The task is built from the URL and queued; the listener, which may be null, receives its
        // callbacks.
        val task = DownloadHelper.buildTask(url)
        DownloadHelper.enqueueTask(task, listener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reports the page under the key "u3" once the view exists, since the report info is built
        // from the root view.
        ReportHelper.getReporter()?.pageReport(
            DtReportInfo(binding.root, "u3")
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the view tree is not kept alive after the view is destroyed; the
        // fragment may live on.
        _binding = null
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so the row can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(counter: Counter) {
        // Only a count of 1 refreshes the row, and only while the view exists, since the
        // subscription lasts longer than the binding.
        if (counter.count == 1 && _binding != null) {
            updateLogoutButton()
        }
    }

    /**
     * Reports the outcome of logout; local data has already been cleared by the time it is called.
     */
    class LogoutCallback : OpenApiCallback<DataResult<*>> {

        override fun callback(dataResult: DataResult<*>?) {
            // A null result logs and shows nothing.
            if (dataResult != null) {
                TLOG.d("logout callback msg=" + dataResult.toJsonString())
                ToastUtils.showToast("您的账号已退出")
            }
        }

        /**
         * Even on error the user is told the account was logged out, with a slightly different
         * message than on success.
         */
        override fun error(code: Int, msg: String) {
            TLOG.d("logout code=$code msg=$msg")
            ToastUtils.showToast("账号已退出")
        }
    }

}
