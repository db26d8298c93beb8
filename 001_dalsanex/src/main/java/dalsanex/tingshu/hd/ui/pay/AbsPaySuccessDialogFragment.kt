/*
 * Shows a full-width, bottom-anchored payment-success dialog that cannot be cancelled; subclasses
 * supply its body through createContentView, which onCreateView places into the shared layout's
 * content container. onViewCreated then wires the dismiss button and starts a per-second countdown
 * coroutine in the view lifecycle scope. The countdown updates the countdown text and dismisses
 * the dialog when it reaches zero, and it stops with the view.
 */
package dalsanex.tingshu.hd.ui.pay

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseDialogFragment
import dalsanex.tingshu.hd.baselib.launchIn
import dalsanex.tingshu.hd.databinding.DialogPaySuccessBinding
import dalsanex.tingshu.hd.viewmodel.findJobByName
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

abstract class AbsPaySuccessDialogFragment : BaseDialogFragment() {
    /**
     * Set in onCreateView and read by onViewCreated and startAutoClose, so neither may run before
     * inflation.
     */
    private lateinit var viewBinding: DialogPaySuccessBinding

    /**
     * 定义对话框消失的倒计时时长(秒)
     */
    open fun getCountdownSeconds(): Int = 6

    override fun fillDialogWindow(dialog: Dialog) {
        with(dialog) {
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window?.setGravity(Gravity.BOTTOM)
            window?.setWindowAnimations(R.style.PaySuccessDialogAnim)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DialogPaySuccessBinding.inflate(inflater, container, false)

        // Blocks back-press and outside-touch dismissal, so the dialog closes only through click
        // handlers or the countdown.
        isCancelable = false
        
        // The subclass inflates its content here, before onViewCreated runs, so its own binding is
        // ready when its onViewCreated reads it.
        val contentView = createContentView(inflater, viewBinding.contentContainer)
        viewBinding.contentContainer.addView(contentView)

        val root = viewBinding.root
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, root)
        return root
    }

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Wraps the dismissal in the event collector's before and after click calls.
        viewBinding.dismissButton.setOnClickListener {
            EventCollector.getInstance().onViewClickedBefore(it)
            dismissAllowingStateLoss()
            EventCollector.getInstance().onViewClicked(it)
        }

        startAutoClose()
    }

    fun startAutoClose() {
        // Cancels any countdown already running under the same name, so calling this again
        // restarts the timer instead of running two at once.
        viewLifecycleOwner.lifecycleScope.findJobByName(AUTO_CLOSE_TASK_NAME)?.cancel()

        var timeCountdown = getCountdownSeconds()
        // A duration of zero or less clears the countdown text and never auto-dismisses the
        // dialog.
        if (timeCountdown <= 0) {
            viewBinding.countdownText.text = ""
            return
        }

        viewLifecycleOwner.lifecycleScope.launchIn(Dispatchers.Main + CoroutineName(AUTO_CLOSE_TASK_NAME)) {
            try {
                // With the default of 6, the text shows 6, 5, … 1 for one second each; after the
                // sixth delay the count is 0.
                while (isActive && timeCountdown > 0) {
                    viewBinding.countdownText.text = getString(R.string.second_info, timeCountdown)
                    delay(1000)
                    timeCountdown--
                }
                // Dismisses only when the job is still active and the count has run down to zero.
                if (isActive && timeCountdown == 0) {
                    dismissAllowingStateLoss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Names the countdown job in the view lifecycle scope so startAutoClose can find and cancel
     * it.
     */
    private val AUTO_CLOSE_TASK_NAME = "autoClose"

    override fun getThemeResId(): Int {
        return R.style.PaySuccessDialogTheme
    }
}
