/*
 * Shows a centred popup listing fixed playback speeds and applies the one the user taps. When the
 * view is created, it reads the current speed from OpenSDK's play API and highlights the matching
 * option. It then wires each option to set that speed and close the dialog. Every click handler is
 * wrapped in EventCollector before and after calls, and the dialog window is sized to wrap its
 * content.
 */
package dalsanex.tingshu.hd.ui.player

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseDialogFragment
import dalsanex.tingshu.hd.databinding.DialogPlayerSpeedBinding
import com.evronia.sdk.OpenSDK
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector

class PlayerSpeedDialog : BaseDialogFragment() {

    /**
     * Assigned in onCreateView before updateSpeedSelection reads it; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: DialogPlayerSpeedBinding

    override fun getThemeResId(): Int {
        return R.style.DialogClearRecords
    }

    override fun fillDialogWindow(dialog: Dialog) {
        // If the dialog has no window yet, the safe call skips the whole block and the window
        // keeps its theme defaults.
        dialog.window?.apply {
            setGravity(Gravity.CENTER)
            val params = attributes
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Assigning the edited params back to attributes is what makes the window apply the
            // new size.
            attributes = params
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflation must come first, because updateSpeedSelection reads the binding's views right
        // away.
        viewBinding = DialogPlayerSpeedBinding.inflate(inflater, container, false)
        updateSpeedSelection()
        val root = viewBinding.root
        // Reports the created view to the collector before it is handed back to the fragment.
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, root)
        return root
    }

    private fun updateSpeedSelection() {
        // The returned float is matched exactly below, so a near value such as 1.1f or 1.2499f
        // matches no branch.
        val currentSpeed = OpenSDK.playApi().getSpeed()
        
        // Highlight current speed option
        val selectedOption = when (currentSpeed) {
            // The option ids are not in speed order: speedOption6 is 1.0, speedOption8 is 2.0 and
            // speedOption7 is 2.5. Any unmatched speed falls back to highlighting the 1.0 option.
            0.5f -> viewBinding.speedOption1
            0.75f -> viewBinding.speedOption2
            1.0f -> viewBinding.speedOption6
            1.25f -> viewBinding.speedOption3
            1.5f -> viewBinding.speedOption4
            1.75f -> viewBinding.speedOption5
            2.0f -> viewBinding.speedOption8
            2.5f -> viewBinding.speedOption7
            3.0f -> viewBinding.speedOption9
            else -> viewBinding.speedOption6
        }
        
        // Apply highlighting
        selectedOption.setBackgroundResource(R.drawable.background_dialog_player_select_item)
        // The ARGB literal is a Long, so toInt() is needed to pass it as an opaque black colour
        // int.
        selectedOption.setTextColor(0xFF000000.toInt())
        selectedOption.setTypeface(null, Typeface.BOLD)
        
        // Set click listeners
        viewBinding.root?.apply {
            // Listeners are looked up by id on the root rather than through binding fields; the
            // ids are the same ones the binding exposes.
            findViewById<ImageView>(R.id.closeButton).setOnClickListener { view ->
                EventCollector.getInstance().onViewClickedBefore(view)
                dismiss()
                EventCollector.getInstance().onViewClicked(view)
            }
            
            // Each option follows the same order: log the click, set the speed, dismiss, then log
            // again. The new speed is therefore already set when the dialog closes.
            findViewById<TextView>(R.id.speedOption1).setOnClickListener { view ->
                EventCollector.getInstance().onViewClickedBefore(view)
                OpenSDK.playApi().setSpeed(0.5f)
                dismiss()
                EventCollector.getInstance().onViewClicked(view)
            }
            
            findViewById<TextView>(R.id.speedOption2).setOnClickListener { view ->
                EventCollector.getInstance().onViewClickedBefore(view)
                OpenSDK.playApi().setSpeed(0.75f)
                dismiss()
                EventCollector.getInstance().onViewClicked(view)
            }
            
            findViewById<TextView>(R.id.speedOption6).setOnClickListener { view ->
                EventCollector.getInstance().onViewClickedBefore(view)
                OpenSDK.playApi().setSpeed(1.0f)
                dismiss()
                EventCollector.getInstance().onViewClicked(view)
            }
            
            findViewById<TextView>(R.id.speedOption3).setOnClickListener { view ->
                EventCollector.getInstance().onViewClickedBefore(view)
                OpenSDK.playApi().setSpeed(1.25f)
                dismiss()
                EventCollector.getInstance().onViewClicked(view)
            }
            
            findViewById<TextView>(R.id.speedOption4).setOnClickListener { view ->
                EventCollector.getInstance().onViewClickedBefore(view)
                OpenSDK.playApi().setSpeed(1.5f)
                dismiss()
                EventCollector.getInstance().onViewClicked(view)
            }
            
            findViewById<TextView>(R.id.speedOption5).setOnClickListener { view ->
                EventCollector.getInstance().onViewClickedBefore(view)
                OpenSDK.playApi().setSpeed(1.75f)
                dismiss()
                EventCollector.getInstance().onViewClicked(view)
            }
            
            findViewById<TextView>(R.id.speedOption8).setOnClickListener { view ->
                EventCollector.getInstance().onViewClickedBefore(view)
                OpenSDK.playApi().setSpeed(2.0f)
                dismiss()
                EventCollector.getInstance().onViewClicked(view)
            }
            
            findViewById<TextView>(R.id.speedOption7).setOnClickListener { view ->
                EventCollector.getInstance().onViewClickedBefore(view)
                OpenSDK.playApi().setSpeed(2.5f)
                dismiss()
                EventCollector.getInstance().onViewClicked(view)
            }
            
            // 3.0 is the highest speed offered; nothing here checks the value against the player's
            // own limits.
            findViewById<TextView>(R.id.speedOption9).setOnClickListener { view ->
                EventCollector.getInstance().onViewClickedBefore(view)
                OpenSDK.playApi().setSpeed(3.0f)
                dismiss()
                EventCollector.getInstance().onViewClicked(view)
            }
        }
    }

    companion object {
        /**
         * A plain val rather than const, so Java callers reach it through the companion's getter.
         */
        val TAG = "PlayerSpeedDialog"
    }
}
