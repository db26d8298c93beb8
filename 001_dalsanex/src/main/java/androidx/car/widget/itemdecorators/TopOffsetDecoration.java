/*
 * Adds a top gap above the item that starts the list, or above each first-row item when a
 * GridLayoutManager is in use. The gap comes from mTopOffset at each offset pass. Every other item
 * gets an explicit top of 0.
 */
package androidx.car.widget.itemdecorators;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.RestrictTo;
import androidx.car.util.GridLayoutManagerUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Offset the top of the first item in a view by the provided value.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class TopOffsetDecoration extends RecyclerView.ItemDecoration {
    private int mTopOffset;

    public TopOffsetDecoration(int topOffset) {
        mTopOffset = topOffset;
    }

    public int getTopOffset() {
        return mTopOffset;
    }

    public void setTopOffset(int topOffset) {
        mTopOffset = topOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
            state) {
        super.getItemOffsets(outRect, view, parent, state);

        int topOffset = 0;
        int adapterPosition = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // In a grid, if getFirstRowItemCount returns 3, positions 0, 1 and 2 get mTopOffset.
        // Position 3 fails this test, then fails the position-0 test below, and gets 0.
        if (layoutManager instanceof GridLayoutManager && adapterPosition
                < GridLayoutManagerUtils.getFirstRowItemCount(parent)) {
            topOffset = mTopOffset;
        } else if (adapterPosition == 0) {
            topOffset = mTopOffset;
        }

        // Always assigned, so a top offset from the base class is overwritten, with 0 when no
        // branch matched.
        outRect.top = topOffset;
    }
}
