/*
 * Adds a bottom gap under the item that ends the list, so the list's end stands clear of the
 * bottom edge. With a GridLayoutManager, every item that GridLayoutManagerUtils.isOnLastRow
 * reports as being on the last row gets the gap, not just the final adapter position. The gap is
 * read from mBottomOffset on each offset pass, so setBottomOffset takes effect from the next
 * layout.
 */
package androidx.car.widget.itemdecorators;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.RestrictTo;
import androidx.car.util.GridLayoutManagerUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Offset the last item in a view by the provided value.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class BottomOffsetDecoration extends RecyclerView.ItemDecoration {
    private int mBottomOffset;

    public BottomOffsetDecoration(int bottomOffset) {
        mBottomOffset = bottomOffset;
    }

    public int getBottomOffset() {
        return mBottomOffset;
    }

    public void setBottomOffset(int bottomOffset) {
        mBottomOffset = bottomOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
            state) {
        super.getItemOffsets(outRect, view, parent, state);

        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter or zero items, the method returns and leaves outRect as the base class
        // set it, with no bottom gap.
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }

        int bottomOffset = 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            boolean isOnLastRow = GridLayoutManagerUtils.isOnLastRow(view, parent);
            if (isOnLastRow) {
                bottomOffset = mBottomOffset;
            } else {
                return;
            }
        } else if (parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
            bottomOffset = mBottomOffset;
        }

        outRect.bottom = bottomOffset;
    }
}
