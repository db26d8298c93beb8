package androidx.car.widget.itemdecorators;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Controls the vertical spacing in between items in a view.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private int mItemSpacing;

    public ItemSpacingDecoration(int spacing) {
        mItemSpacing = spacing;
    }

    public void setItemSpacing(int spacing) {
        mItemSpacing = spacing;
    }

    /**
     * Puts mItemSpacing below each item. The last-item test counts items from state, not from the
     * adapter.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
            state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Do not apply item spacing to the last item, but do apply the item spacing to GridLayout.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1
                && !(parent.getLayoutManager() instanceof GridLayoutManager)) {

            // With zero items, itemCount - 1 is -1, so a view at NO_POSITION also lands here and
            // gets no spacing.
            return;
        }

        outRect.bottom = mItemSpacing;
    }
}
