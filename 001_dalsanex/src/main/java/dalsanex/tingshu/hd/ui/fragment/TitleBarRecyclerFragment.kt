/*
 * Base for list screens that add a title bar, an empty view and a second grid of category items
 * whose play indicators follow the player. createContentView supplies the layout. onCreateView
 * then finds the title, empty view and recommend list, sizes the grid from ScreenUtils, attaches a
 * CategoriesSubAdapter with a spacing decoration that has no top gap, and registers a play-state
 * listener. onDestroyView removes that listener. Helpers show the title, switch to an error layout
 * and shrink or hide the error icon once layout has finished.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseSimpleRecyclerFragment
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.hd.ui.categories.CategoriesSubAdapter
import dalsanex.tingshu.hd.ui.categories.GridSpacingItemDecoration
import dalsanex.tingshu.hd.views.widget.TitleView
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.player.PlayStateCallback
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector

/**
 * 带有标题条的recyclerView基类
 */
abstract class TitleBarRecyclerFragment<T> : BaseSimpleRecyclerFragment<T>(),
    TitleView.ClickTitleBarListener {

    /**
     * Set only in onCreateView; calling showTitle before then, or when the base returned no view,
     * throws.
     */
    private lateinit var titleView: TitleView
    private var emptyView: View? = null
    private var recommendRecyclerView: RecyclerView? = null
    private var categoriesAdapter: CategoriesSubAdapter? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.fragment_titlebar_recyclerview, container, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // All wiring runs only for a non-null root; otherwise the recommend list, adapter and
        // empty view stay null.
        val root = super.onCreateView(inflater, container, savedInstanceState)?.also {
            titleView = it.findViewById(R.id.title_view)
            titleView.setTitleBarListener(this)
            emptyView = it.findViewById(R.id.empty_view)
            recommendRecyclerView = it.findViewById<RecyclerView>(R.id.recommend_recycler_view).also { recyclerView ->
                recyclerView.layoutManager =
                    GridLayoutManager(recyclerView.context, ScreenUtils.getColumnCount(recyclerView.context))
                recyclerView.setHasFixedSize(true)
                (recyclerView.itemAnimator as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)
                categoriesAdapter = CategoriesSubAdapter().apply {
                    footerState = 4
                }.also { adapter ->
                    recyclerView.adapter = adapter
                }
                // Same column count as the layout manager above, so offsets line up with the real
                // columns.
                val spanCount = ScreenUtils.getColumnCount(recyclerView.context)
                val space = recyclerView.context.resources.getDimensionPixelSize(R.dimen.dimen_10)
                recyclerView.addItemDecoration(
                    object : GridSpacingItemDecoration(spanCount, space) {
                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            super.getItemOffsets(outRect, view, parent, state)
                            // Keeps the base horizontal offsets but drops the top gap for every
                            // cell.
                            outRect.top = 0
                        }
                    }
                )
            }

            // Registered on each view creation and paired with the unregister in onDestroyView, so
            // a recreated view does not keep a listener from an old one.
            registerPlayListener()
        }
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, root)
        return root
    }

    override fun onDestroyView() {
        unregisterPlayListener()
        super.onDestroyView()
    }

    override fun onBackClick() {
        requireActivity().onBackPressed()
    }

    /**
     * No right-side action for this base class.
     */
    override fun onRightActionClick() {

    }

    /**
     * 显示标题
     */
    fun showTitle(title: String) {
        titleView.setTitle(title)
        titleView.visibility = View.VISIBLE
    }

    fun postIconSizing(view: View) {
        val iconView = view.findViewById<ImageView>(R.id.error_icon)
        val labelView = view.findViewById<TextView>(R.id.error_text)
        // 获取图标的最大宽度和最大高度
        val maxWidth = requireContext().resources.getDimensionPixelSize(R.dimen.dimen_75)
        val maxHeight = requireContext().resources.getDimensionPixelSize(R.dimen.dimen_66)
        // 布局完成后调整图标尺寸
        (iconView.parent as View).post {
            adjustIconSize(labelView, iconView, this, maxHeight, maxWidth)
        }
    }

    private fun adjustIconSize(
        labelView: TextView,
        iconView: ImageView,
        fragment: TitleBarRecyclerFragment<*>,
        maxHeight: Int,
        maxWidth: Int
    ) {
        // Measured with no constraints to get the label's natural height, since it may not be laid
        // out yet.
        labelView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        // Space left for the icon is the parent height minus the label height minus a dimen_15
        // gap. For example, 120 - 30 - 15 gives 75 px, which is then capped at maxHeight.
        val parentH = (iconView.parent as View).height
            .minus(labelView.measuredHeight)
            .minus(fragment.requireContext().resources.getDimensionPixelSize(R.dimen.dimen_15))
        val iconHeight = parentH.coerceAtMost(maxHeight)

        // 检查计算出的高度是否小于最小尺寸，如果是，则隐藏图标
        if (iconHeight < fragment.requireContext().resources.getDimensionPixelSize(R.dimen.dimen_33)) {
            iconView.visibility = View.GONE
            return
        }
        // Width keeps a 1.13 ratio to height, truncated. For example, a height of 66 gives 74.58,
        // which becomes 74 before the maxWidth cap.
        val iconWidth = (iconHeight.times(1.13)).toInt().let {
            it.coerceAtMost(maxWidth)
        }

        // 重新设置图标的尺寸
        iconView.layoutParams = iconView.layoutParams.apply {
            height = iconHeight
            width = iconWidth
        }
    }

    /**
     * 显示错误信息
     */
    fun showErrorMessage(view: View, text: String) {
        // Hides the whole list area and shows the error layout; this method never switches back.
        view.findViewById<FrameLayout>(R.id.fl_root_layout).visibility = View.GONE
        view.findViewById<FrameLayout>(R.id.error_layout).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.error_text).text = text
    }

    fun getEmptyView() = this.emptyView

    fun getCategoriesAdapter() = this.categoriesAdapter

    fun getRecommendRecyclerView() = this.recommendRecyclerView

    fun registerPlayListener() {
        // The listener is keyed by this fragment, the same key used to unregister it.
        OpenSDK.playApi()
            .registerPlayStateListener(this, object : PlayStateCallback {
                override fun onPlaybackStateChanged() {
                    // Safe before the adapter exists or when the view was never built, because the
                    // adapter reference is nullable.
                    categoriesAdapter?.refreshPlayState()
                }
            })
    }

    fun unregisterPlayListener() {
        OpenSDK.playApi().unRegisterPlayStateListener(this)
    }
}
