/*
 * Reuses the clear-records dialog layout as a notice with one button. onCreateView hides the
 * confirm button, puts fixed notice text into clearButton, relabels the cancel button, and then
 * wires that button to dismiss. The dialog has the same theme and centred wrap-content window
 * sizing as SearchClearRecordsDialog. It exposes no callback, so closing the dialog is its only
 * outcome.
 */
package dalsanex.tingshu.hd.ui.search.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseDialogFragment
import dalsanex.tingshu.hd.databinding.DialogSearchClearRecordsBinding
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector

class SearchPermissionDialog : BaseDialogFragment() {

    /**
     * Set in onCreateView before the text and visibility changes and before initViews, all of
     * which read it.
     */
    private lateinit var viewBinding: DialogSearchClearRecordsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = DialogSearchClearRecordsBinding.inflate(inflater, container, false)
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        viewBinding.confirmButton.visibility = View.GONE
        viewBinding.clearButton.text = "您需要开启录音权限才能使用语音搜索功能"
        // Its one button only closes the notice.
        viewBinding.cancelButton.setText(R.string.search_permission_ok)
        initViews()
        val root = viewBinding.root
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, root)
        return root
    }

    private fun initViews() {
        // With cancelable set, the back press can also close the notice.
        isCancelable = true
        viewBinding.cancelButton.setOnClickListener { view ->
            EventCollector.getInstance().onViewClickedBefore(view)
            dismiss()
            EventCollector.getInstance().onViewClicked(view)
        }
    }

    override fun getThemeResId(): Int {
        return R.style.DialogClearRecords
    }

    override fun fillDialogWindow(dialog: Dialog) {
        dialog.window?.let {
            it.setGravity(Gravity.CENTER)
            // Reassigning the attributes makes the window apply the wrap-content size.
            it.attributes = it.attributes.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
}
