/*
 * Builds a page title bar by inflating its binding into this frame and forwarding taps to one
 * optional listener. Each click handler places the listener call between EventCollector's before
 * and after notifications, so the collector sees every tap even when no listener is set.
 */
package dalsanex.tingshu.hd.views.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import dalsanex.tingshu.hd.databinding.ViewPageTitlebarBinding
import com.tencent.qqlive.module.videoreport.collect.EventCollector

class TitleView : FrameLayout {
    /**
     * Assigned only in the three-argument constructor, which every other constructor chains to, so
     * it is ready before setTitle can be called.
     */
    private val viewBinding: ViewPageTitlebarBinding
    private var titleBarListener: ClickTitleBarListener? = null

    interface ClickTitleBarListener {
        fun onBackClick()
        fun onRightActionClick()
    }

    /**
     * Passing null clears the listener, and taps are then reported only to the collector.
     */
    fun setTitleBarListener(listener: ClickTitleBarListener?) {
        titleBarListener = listener
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        viewBinding = ViewPageTitlebarBinding.inflate(LayoutInflater.from(context), this, true)
        viewBinding.backIcon.setOnClickListener { view ->
            EventCollector.getInstance().onViewClickedBefore(view)
            titleBarListener?.onBackClick()
            EventCollector.getInstance().onViewClicked(view)
        }
        // Tapping the title text calls onBackClick, the same as the back icon.
        viewBinding.titleText.setOnClickListener { view ->
            EventCollector.getInstance().onViewClickedBefore(view)
            titleBarListener?.onBackClick()
            EventCollector.getInstance().onViewClicked(view)
        }
        viewBinding.titleContainer.setOnClickListener { view ->
            EventCollector.getInstance().onViewClickedBefore(view)
            titleBarListener?.onRightActionClick()
            EventCollector.getInstance().onViewClicked(view)
        }
    }

    fun setTitle(title: String){
        viewBinding.titleText.text = title
    }

    fun resetView(){

    }
}
