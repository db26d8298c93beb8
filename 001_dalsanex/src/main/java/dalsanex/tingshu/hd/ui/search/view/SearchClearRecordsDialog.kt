/*
 * Shows a centred, cancelable confirmation dialog with a cancel button and a confirm button. The
 * host sets onConfirmClicked before showing it. onCreateView inflates the binding and wires both
 * buttons. Each click handler runs between EventCollector's before and after calls, so click
 * reporting brackets the handling.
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

class SearchClearRecordsDialog : BaseDialogFragment() {

    /**
     * Assigned in onCreateView before initViews runs; reading it earlier throws, so listener
     * wiring must follow inflation.
     */
    private lateinit var viewBinding: DialogSearchClearRecordsBinding

    /**
     * Defaults to a no-op, so confirm still dismisses when the host never sets a callback.
     */
    var onConfirmClicked: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = DialogSearchClearRecordsBinding.inflate(inflater, container, false)
        initViews()
        val root = viewBinding.root
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, root)
        return root
    }

    private fun initViews() {
        isCancelable = true
        viewBinding.cancelButton.setOnClickListener { view ->
            EventCollector.getInstance().onViewClickedBefore(view)
            dismiss()
            EventCollector.getInstance().onViewClicked(view)
        }
        viewBinding.confirmButton.setOnClickListener { view ->
            EventCollector.getInstance().onViewClickedBefore(view)
            // The callback runs before dismiss is requested, so the host's work starts while the
            // dialog is still showing.
            onConfirmClicked.invoke()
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
            // Reassigning attributes makes the window apply the new size; WRAP_CONTENT in both
            // directions sizes the window to the inflated layout.
            it.attributes = it.attributes.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
}
