/*
 * Spaces grid items evenly between columns and rows in a RecyclerView.
 */
package dalsanex.tingshu.hd.ui.categories

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val edgeSpacing: Int = 0) : RecyclerView.ItemDecoration() {
    // Left plus right offset given to every item, so all columns keep the same width
    private val columnSpacing = (edgeSpacing * 2 + (spanCount - 1) * spacing) * 1.0f / spanCount

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        // For example, spanCount 3, spacing 30 and edgeSpacing 0 give columnSpacing 20, so the
        // columns get left/right offsets of 0/20, 10/10 and 20/0, and each gap sums to 30.
        val left = edgeSpacing + column * (spacing - columnSpacing)
        outRect.left = Math.round(left)
        outRect.right = Math.round(columnSpacing - left)

        // Only the first row gets top spacing; the bottom spacing on every item separates the
        // rows.
        if (position < spanCount) {
            outRect.top = spacing
        } else {
            outRect.top = 0
        }
        outRect.bottom = spacing
    }
}
