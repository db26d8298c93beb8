/*
 * Shows an app upgrade prompt built from an AppConfig.Ver passed through the fragment arguments.
 * Its detailText button either downloads the package through DownloadHelper and okdownload, or
 * opens the app market when no download URL is given. The download listener then moves that button
 * through downloading, percentage, error and install states, rebinding its click handler at each
 * step. The cancel button either exits the app when the update is forced, or records the version
 * as rejected and dismisses. downloadTask is shared by start, retry, skip and exit, and each of
 * the last three cancels it.
 */
package dalsanex.tingshu.hd.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseDialogFragment
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.databinding.DialogUpgradeAppBinding
import dalsanex.tingshu.hd.utils.AppUpdateUtils
import dalsanex.tingshu.hd.utils.DownloadHelper
import dalsanex.tingshu.hd.viewmodel.globalScope
import com.evronia.sdk.base.util.NetWorkUtil
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.model.config.AppConfig
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class UpgradeDialogFragment : BaseDialogFragment() {
    companion object {
        private const val TAG = "UpgradeDialogFragment"

        /**
         * The version goes in as a Serializable under "version_info", and versionInfo reads it
         * back lazily. The lazy value is null when the argument is missing or has another type.
         */
        fun newInstance(ver: AppConfig.Ver?): UpgradeDialogFragment {
            val fragment = UpgradeDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable("version_info", ver)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val versionInfo: AppConfig.Ver? by lazy {
        arguments?.getSerializable("version_info") as? AppConfig.Ver
    }

    private lateinit var viewBinding: DialogUpgradeAppBinding

    /**
     * Time in milliseconds of the last accepted startDownload call, used for the one-second
     * debounce. The starting value of 0 lets the first click through.
     */
    private var lastDownloadTime = 0L

    private var downloadTask: DownloadTask? = null

    /**
     * The window gets a transparent background, centred placement and a fixed width from
     * upgrade_dialog_width. isCancelable is false, so back presses and outside touches don't
     * dismiss it and only the buttons close it.
     */
    override fun fillDialogWindow(dialog: Dialog) {
        super.fillDialogWindow(dialog)

        setStyle(DialogFragment.STYLE_NORMAL, R.style.UpgradeDialogTheme)
        isCancelable = false

        dialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.CENTER)
            it.setLayout(dialog.context.resources.getDimensionPixelSize(R.dimen.upgrade_dialog_width), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = DialogUpgradeAppBinding.inflate(inflater, container, false).also { viewBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        versionInfo?.title?.takeIf { it.isNotEmpty() }?.let {
            viewBinding.updateButton.text = it
        }
        versionInfo?.msg?.takeIf { it.isNotEmpty() }?.let {
            viewBinding.titleText.text = it
        }
        viewBinding.detailText.setOnClickListener(::onDownloadClick)
        // takeIf yields the button only when force is exactly true. apply returns the non-null
        // button, so the elvis branch runs only for a missing, null or false force flag.
        viewBinding.cancelButton.takeIf { versionInfo?.force == true }?.apply {
            text = "退出app"
            setOnClickListener(::onExitClick)
        } ?: viewBinding.cancelButton.apply {
            text = "暂不升级"
            setOnClickListener(::onSkipClick)
        }
    }

    fun onDownloadClick(view: View) {
        // A null or empty downUrl falls through to the run block and opens the app market instead.
        versionInfo?.downUrl?.takeIf { it.isNotEmpty() }?.also {
            startDownload()
        } ?: run {
            AppUpdateUtils.openAppMarket(context)
        }
    }

    private fun startDownload() {
        // 为了防止多次点击, 添加了1s的防止多触发拦截
        if (System.currentTimeMillis() - lastDownloadTime < 1000) {
            return
        }
        lastDownloadTime = System.currentTimeMillis()
        Log.d(TAG, "StartDownload")
        downloadTask = DownloadHelper.buildTask(versionInfo?.downUrl ?: "", "lrts-car.apk")
        val listener = object : DownloadListener4WithSpeed() {
            override fun taskStart(task: DownloadTask) {
                Log.d(TAG, "taskStart")
                showDownloadingState()
            }

            override fun taskEnd(task: DownloadTask, cause: EndCause, e: java.lang.Exception?, taskSpeed: SpeedCalculator,) {
                Log.d(TAG, "taskEnd, cause ${cause.name}")
                // CANCELED is ignored because skip, exit and the network retry cancel the task
                // themselves. SAME_TASK_BUSY keeps the downloading state, since the same task is
                // already running. Every other cause ends in showDownloadError.
                when (cause) {
                    // Assumes the task has a file once it has completed.
                    EndCause.COMPLETED -> showInstallState(task.file!!)
                    EndCause.CANCELED -> {
                        // do nothing
                    }
                    EndCause.SAME_TASK_BUSY -> showDownloadingState()
                    else -> showDownloadError()
                }
            }

            override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>,) {
                Log.d(TAG, "connectEnd")
            }

            override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel,) {
                Log.d(TAG, "infoReady")
            }

            override fun blockEnd(task: DownloadTask, blockIndex: Int, blockInfo: BlockInfo?, blockSpeed: SpeedCalculator,) {
                Log.d(TAG, "blockEnd")
            }

            override fun progressBlock(task: DownloadTask, blockIndex: Int, offset: Long, blockSpeed: SpeedCalculator,) {
                Log.d(TAG, "progressBlock")
            }

            override fun progress(task: DownloadTask, offset: Long, taskSpeed: SpeedCalculator,) {
                // Example: an offset of 5,242,880 of 10,485,760 gives 0.5, shown as "下载中50%";
                // toInt truncates, so 0.999 shows 99%. An unknown total (0) skips the update,
                // which avoids dividing by zero.
                val totalLength = task.info?.totalLength ?: 0L
                Log.d(TAG, "progress current offset: $offset total length: $totalLength")
                if (totalLength > 0L) updateProgress(offset / totalLength.toFloat())
            }

            override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>,) {
                Log.d(TAG, "connectStart")
            }
        }
        // The enqueue call runs on Dispatchers.IO inside globalScope(), not on the main thread.
        globalScope().launch {
            withContext(Dispatchers.IO) {
                downloadTask?.enqueue(listener)
            }
        }
    }

    private fun showDownloadingState() {
        // The no-op listener replaces onDownloadClick, so taps during a download can't start
        // another task.
        viewBinding.detailText.setOnClickListener { /* DO NOTHING */ }
        viewBinding.detailText.setText("下载中")
    }

    @SuppressLint("SetTextI18n")
    private fun updateProgress(progress: Float) {
        Log.d(TAG, "progress $progress")
        viewBinding.detailText.text = "下载中${(progress * 100).toInt()}%"
    }

    private fun showDownloadError() {
        // With no connection, a tap cancels the old task and starts a new one, still subject to
        // the one-second debounce. Otherwise the failure is logged with configId, and taps only
        // repeat the error toast.
        if (!NetWorkUtil.isInternetAvailable()) {
            ToastUtils.showToast("请检查您的网络连接")
            viewBinding.detailText.setOnClickListener {
                // 继续下载
                downloadTask?.cancel()
                startDownload()
            }
        } else {
            TLOG.e(TAG, "upgradeFailed. configId: ${versionInfo?.configId}")
            context?.resources?.getString(R.string.car_code_30002)?.also { ToastUtils.showToast(it) }
            viewBinding.detailText.setOnClickListener {
                context?.resources?.getString(R.string.car_code_30002)?.also { ToastUtils.showToast(it) }
            }
        }
    }

    /**
     * Installation starts at once, and the button is rebound so the user can launch the installer
     * again from the dialog.
     */
    private fun showInstallState(file: File) {
        viewBinding.detailText.setText("立即安装")
        viewBinding.detailText.setOnClickListener { onInstallClick(file) }
        installApk(file)
    }

    private fun onInstallClick(file: File) {
        installApk(file)
    }

    private fun installApk(file: File) {
        // The configId is passed to saveRejectedVersion before the file goes to
        // AppUpdateUtils.installApk. When versionInfo or its configId is null, nothing is saved.
        versionInfo?.configId?.also {
            AppUpdateUtils.saveRejectedVersion(it)
        }
        AppUpdateUtils.installApk(context, file)
    }

    fun onSkipClick(view: View) {
        downloadTask?.cancel()
        // Falls back to 0 when there is no version info, then dismisses the dialog.
        AppUpdateUtils.saveRejectedVersion(versionInfo?.configId ?: 0L)
        dismiss()
    }

    private fun onExitClick(view: View) {
        downloadTask?.cancel()
        // finishAffinity finishes this activity and those below it in the same task. The cast
        // assumes the fragment is attached to a FragmentActivity.
        ActivityCompat.finishAffinity(activity as FragmentActivity)
    }
}
