/*
 * Lets the user pick one of four theme modes from a list of image cards. initModeViews fills the
 * cards, initSelection marks the stored mode, and initListeners saves and applies a new mode on
 * tap. The same four views appear in one order in every array here. The images, labels and
 * ThemeUtils modes are matched to the cards by index, so any reorder must be made in all arrays
 * together.
 */
package dalsanex.tingshu.hd.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.activity.SkinBaseActivity
import dalsanex.tingshu.hd.baselib.utils.SpUtils
import dalsanex.tingshu.hd.baselib.utils.ThemeUtils
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.tencent.qqlive.module.videoreport.collect.EventCollector

class ColorModeActivity  : SkinBaseActivity() {
    
    val TAG = "ColorModeActivity"
    
    /**
     * Lazy lookups run only after setContentView in onCreate, which must come first or
     * findViewById returns nothing.
     */
    val autoView: View by lazy { findViewById(R.id.layout_auto) }
    val dayView: View by lazy { findViewById(R.id.layout_day) }
    val nightView: View by lazy { findViewById(R.id.layout_night) }
    val followSystemView: View by lazy { findViewById(R.id.layout_follow_system) }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_model_choose)
        initModeViews()
        initSelection()
        initListeners()
    }
    
    fun initModeViews() {
        val images = arrayOf(
            R.drawable.mode_auto,
            R.drawable.mode_day,
            R.drawable.mode_night,
            R.drawable.mode_follow_system
        )
        val names = arrayOf("自动模式", "白天模式", "夜晚模式", "跟随系统")
        val views = arrayOf(autoView, dayView, nightView, followSystemView)
        // Each card gets its image at index i, with corners rounded by dp_8, and its label at
        // index i. For example, index 2 gets mode_night and the third label.
        for (i in views.indices) {
            Glide.with(this)
                .load(images[i])
                .transform(RoundedCorners(resources.getDimensionPixelSize(R.dimen.dp_8)))
                .into(views[i].findViewById<ImageView>(R.id.image))
            views[i].findViewById<TextView>(R.id.label).text = names[i]
        }
    }
    
    fun initSelection() {
        // Reads the stored mode string, or the theme default when nothing is stored. If it matches
        // none of the four modes, no card is marked.
        val current = SpUtils.getStringOrDefault(ThemeUtils.themeKey(), ThemeUtils.defaultTheme(this))
        when (current) {
            ThemeUtils.modeAuto() -> updateCheckState(autoView)
            ThemeUtils.modeDay() -> updateCheckState(dayView)
            ThemeUtils.modeNight() -> updateCheckState(nightView)
            ThemeUtils.modeFollowSystem() -> updateCheckState(followSystemView)
        }
    }
    
    /**
     * Exactly one card, the one passed in, gets the pressed background and checked icon. All
     * others are reset, so the previous selection is cleared.
     */
    fun updateCheckState(selectedView: View) {
        val views = arrayOf(autoView, dayView, nightView, followSystemView)
        views.forEach { view ->
            if (view == selectedView) {
                val root: View = view.findViewById(R.id.layout_root)
                root.background = SkinManager.getDrawable(root.context, R.drawable.bg_main_item_press)
                val checkbox: ImageView = view.findViewById(R.id.checkbox)
                checkbox.setImageDrawable(SkinManager.getDrawable(checkbox.context, R.drawable.ic_checked))
            } else {
                val root: View = view.findViewById(R.id.layout_root)
                root.background = SkinManager.getDrawable(root.context, R.drawable.shape_main_item_background)
                val checkbox: ImageView = view.findViewById(R.id.checkbox)
                checkbox.setImageDrawable(SkinManager.getDrawable(checkbox.context, R.drawable.ic_unchecked))
            }
        }
    }
    
    fun initListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            EventCollector.getInstance().onViewClickedBefore(it)
            finish()
            EventCollector.getInstance().onViewClicked(it)
        }
        val modes = arrayOf(
            ThemeUtils.modeAuto(),
            ThemeUtils.modeDay(),
            ThemeUtils.modeNight(),
            ThemeUtils.modeFollowSystem()
        )
        val views = arrayOf(autoView, dayView, nightView, followSystemView)
        for (i in views.indices) {
            val view = views[i]
            // Saving before applyMode means the stored key already holds the new mode when the
            // theme changes. updateCheckState then moves the mark to the tapped card.
            view.setOnClickListener {
                EventCollector.getInstance().onViewClickedBefore(it)
                SpUtils.putString(ThemeUtils.themeKey(), modes[i])
                ThemeUtils.applyMode(this, modes[i])
                updateCheckState(it)
                EventCollector.getInstance().onViewClicked(it)
            }
        }
        val submitBtn = findViewById<Button>(R.id.btn_submit)
        // The submit button is hidden because each tap already takes effect. The safe call skips
        // this when the layout has no such button.
        submitBtn?.visibility = View.GONE
    }
    
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false, true)
        val result = super.dispatchTouchEvent(event)
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, result, false)
        return result
    }
    
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig)
    }
}
