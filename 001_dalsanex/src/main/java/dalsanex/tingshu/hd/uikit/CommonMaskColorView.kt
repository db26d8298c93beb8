/*
 * Inflates a layout holding a mask view, attached to this frame, and passes the color given to
 * setMaskColor on to that view's updateBackgroundColor.
 */
package dalsanex.tingshu.hd.uikit

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import dalsanex.tingshu.hd.uikit.databinding.LayoutPlayerMaskColorViewBinding

class CommonMaskColorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val binding = LayoutPlayerMaskColorViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setMaskColor(color: Int) {
        binding.tvMask.updateBackgroundColor(color)
    }

}
