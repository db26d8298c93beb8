/*
 * Shared base for spacing decorations. It stores a spacing value and three edge flags for
 * subclasses and, on the first offset request, works out how many columns the list has. Beyond
 * that it leaves the zero rect from the default implementation.
 */
package dalsanex.tingshu.hd.ui.viewholder.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class BaseSpaceDecoration extends RecyclerView.ItemDecoration {
    protected int spacing;
    /**
     * -1 means not yet resolved. It is set once in getItemOffsets and then kept, even if the
     * layout manager later changes.
     */
    protected int spanCount = -1;
    protected boolean includeEdge = true;
    protected boolean includeTop = true;
    protected boolean includeBottom = true;

    /**
     * @param spacing     格子间距
     */
    public BaseSpaceDecoration(int spacing) {
        this(spacing, true, true, true);
    }

    /**
     * @param spacing     格子间距
     * @param includeEdge true:第一行 有top
     */
    public BaseSpaceDecoration(int spacing, boolean includeEdge, boolean includeTop, boolean includeBottom) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.includeTop = includeTop;
        this.includeBottom = includeBottom;
    }

    /**
     * A grid manager reports its span count; any other manager, null included, counts as one
     * column.
     */
    protected int resolveSpanCount(RecyclerView.LayoutManager layoutManger) {
        if (layoutManger instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManger).getSpanCount();
        }
        return 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (spanCount == -1) {
            // -1没有解析区域
            spanCount = resolveSpanCount(parent.getLayoutManager());
        }
    }
}
