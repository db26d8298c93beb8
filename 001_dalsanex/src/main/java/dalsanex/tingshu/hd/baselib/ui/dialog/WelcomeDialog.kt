/*
 * Shows a non-cancelable agreement dialog whose text links to the agreement documents, with one
 * button to agree and one to exit. Agreeing records consent through Eula and dismisses the dialog;
 * exiting finishes the host activity. The caller sets title, content and update before showing it.
 * onSaveInstanceState keeps these values, and onCreate and onViewCreated read them back, so a
 * recreated dialog shows the same text. The update flag picks which consent record is written and
 * also forces the full-width bottom layout.
 */
package dalsanex.tingshu.hd.baselib.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.config.ConfigSource
import dalsanex.tingshu.hd.baselib.fragment.BaseDialogFragment
import dalsanex.tingshu.hd.baselib.ui.widget.Eula
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.plugin.commonlib.R
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector
import service.ServiceLocator

class WelcomeDialog : BaseDialogFragment() {

    /**
     * True for a protocol-update prompt: agreeing then stores the fetched protocol version instead
     * of the first-time accepted flag.
     */
    var update = false

    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var leftButton: Button? = null
    private var rightButton: Button? = null

    /**
     * Default text for the first-time prompt; showUpdateDialog overwrites title and content before
     * showing.
     */
    var title = "欢迎使用云帆有声"
    var content = "感谢您选择云帆有声。在您使用我们的产品和服务前，请仔细阅读并充分理解《用户服务协议》和《隐私政策》。点击\"同意”，即表示您已阅读并同意更新的协议内容，您点击“不同意”，即表示您不同意更新的条款并退出应用。"

    fun onAgreeClick(view: View) {
        EventCollector.getInstance().onViewClickedBefore(view)
        dismissAllowingStateLoss()
        context?.let {
            // The record is written only while a context is attached, and only after the dialog is
            // already dismissed.
            if (update) {
                Eula.saveProtocolVersion()
            } else {
                Eula.saveAccepted(it)
            }
            activity?.finishActivity(11)
        }
        EventCollector.getInstance().onViewClicked(view)
    }
    override fun fillDialogWindow(dialog: Dialog) {
        val window = dialog.window
        if (useGuangqiLayout()) {
            val space =
                if (ScreenUtils.isLandscape(requireContext()))
                    resources.getDimensionPixelSize(R.dimen.dimen_80)
                else resources.getDimensionPixelSize(R.dimen.dimen_21)
            // Leaves an equal margin on both sides: if the dimen resolves to 80 px on a 1920 px
            // wide screen, the width is 1920 - 160 = 1760.
            val width = ScreenUtils.getScreenSize(requireContext())[0] - space * 2
            window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setGravity(Gravity.CENTER)
        } else {
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window?.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onCreateView, because the choice of layout there depends on update.
        savedInstanceState?.let { update = it.getBoolean("update", update) }
        setStyle(STYLE_NORMAL, R.style.DialogWelcomeStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layoutId = if (useGuangqiLayout()) R.layout.dialog_welcome_guangqi else R.layout.dialog_welcome
        return LayoutInflater.from(context).inflate(layoutId, container, false).also {
            findViews(it)
            AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, it)
        }
    }

    /**
     * Title and content are plain fields set after construction, so a recreated fragment would
     * otherwise fall back to the defaults.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("title", title)
        outState.putString("content", content)
        outState.putBoolean("update", update)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The text is restored before setupViews so the views show the saved text, not the
        // defaults.
        restoreState(savedInstanceState)
        setupViews()
        // Back and outside taps cannot dismiss the dialog, so the only ways out are the two
        // buttons.
        isCancelable = false
    }

    private fun restoreState(bundle: Bundle?) {
        bundle?.getString("title")?.let {
            title = it
        }
        bundle?.getString("content")?.let {
            content = it
        }
    }

    private fun setupViews() {
        titleView?.text = title
        // Turns the document titles found in content into clickable spans that open a QR code
        // dialog.
        contentView?.let { Eula.setLinkedText(it, content) }
        leftButton?.setOnClickListener { onAgreeClick(it) }
        rightButton?.setOnClickListener { onExitClick(it) }
    }

    private fun findViews(view: View) {
        titleView = view.findViewById(R.id.tv_title)
        contentView = view.findViewById(R.id.tv_content)
        leftButton = view.findViewById(R.id.btn_left)
        rightButton = view.findViewById(R.id.btn_right)
    }

    fun onExitClick(view: View) {
        EventCollector.getInstance().onViewClickedBefore(view)
        activity?.finish()
        EventCollector.getInstance().onViewClicked(view)
    }

    private fun useGuangqiLayout(): Boolean {
        val configSource = ServiceLocator.getService(ConfigSource::class.java)
        // The alternate centered layout is used only when a ConfigSource service is registered and
        // available and this is not an update prompt.
        return configSource != null && configSource.isAvailable()  && !update
    }

    companion object {
    }
}
