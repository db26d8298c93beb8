/*
 * Holds a recommend module row whose nested RecyclerView is set up once, in init, as a grid. The
 * column count comes from ScreenUtils for the row's context, and horizontal scrolling is turned
 * off. A spacing decoration gets the same column count and a dp_10 gap, with top and bottom
 * offsets cleared.
 */
package dalsanex.tingshu.hd.ui.discover.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.hd.databinding.ItemDiscoverModuleRecommendBinding
import dalsanex.tingshu.hd.ui.categories.GridSpacingItemDecoration

class RecommendModuleViewHolder(viewBinding: ItemDiscoverModuleRecommendBinding) : RecyclerView.ViewHolder(viewBinding.getRoot()) {
    var binding: ItemDiscoverModuleRecommendBinding = viewBinding

    init {
        initLayout()
    }

    private fun initLayout() {
        binding.recyclerView.apply {
            val ctx = binding.root.context
            // Both the grid and the decoration call getSpanCount, so they agree as long as
            // ScreenUtils returns the same count on both calls.
            layoutManager = object :
                GridLayoutManager(ctx, getSpanCount()) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            addItemDecoration(createItemDecoration())
        }
    }

    private fun getSpanCount(): Int {
        return ScreenUtils.getColumnCount(binding.root.context)
    }

    private fun createItemDecoration(): RecyclerView.ItemDecoration {
        val spanCount = getSpanCount()
        val dividerHeight = binding.root.context.resources.getDimensionPixelSize(R.dimen.dp_10)
        return object : GridSpacingItemDecoration(spanCount, dividerHeight) {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                // Whatever vertical offsets the parent decoration set are zeroed, so only its left
                // and right spacing is kept.
                super.getItemOffsets(outRect, view, parent, state)
                outRect.top = 0
                outRect.bottom = 0
            }
        }
    }
}
