// Stand-in for androidx.car GridLayoutManagerUtils: row math of a GridLayoutManager (rows = span groups of
// its SpanSizeLookup).
package androidx.car.util;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridLayoutManagerUtils {
    private GridLayoutManagerUtils() {
    }

    /** how many items the first row holds */
    public static int getFirstRowItemCount(RecyclerView parent) {
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (manager == null || adapter == null) return 0;
        int spanCount = manager.getSpanCount();
        GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
        int count = 0;
        while (count < adapter.getItemCount() && lookup.getSpanGroupIndex(count, spanCount) == 0) count++;
        return count;
    }

    /** the span index (column) of an item view */
    public static int getSpanIndex(View item) {
        return ((GridLayoutManager.LayoutParams) item.getLayoutParams()).getSpanIndex();
    }

    /** whether the item of view is in the last row */
    public static boolean isOnLastRow(View view, RecyclerView parent) {
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        if (manager == null || adapter == null || position == RecyclerView.NO_POSITION || adapter.getItemCount() == 0) {
            return false;
        }
        int spanCount = manager.getSpanCount();
        GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
        return lookup.getSpanGroupIndex(position, spanCount) == lookup.getSpanGroupIndex(adapter.getItemCount() - 1, spanCount);
    }
}
