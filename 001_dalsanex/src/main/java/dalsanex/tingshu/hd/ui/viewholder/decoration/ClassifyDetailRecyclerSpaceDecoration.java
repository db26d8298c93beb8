/*
 * Spaces items so the first and last get a full gap at the outer edge and neighbours each give
 * half, making every inner seam one gap wide. Top and bottom always get the full gap.
 */
package dalsanex.tingshu.hd.ui.viewholder.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ClassifyDetailRecyclerSpaceDecoration extends BaseSpaceDecoration{
    private int itemGap;
    protected ClassifyDetailRecyclerSpaceDecoration(int itemGap){
        super(itemGap);
        this.itemGap = itemGap;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Example with itemGap 10: the first item gets left 10 and right 5, middle items 5 and 5,
        // the last item right 10. Odd gaps round down, so 9 gives 4.
        outRect.left = (parent.getChildLayoutPosition(view) == 0)?itemGap: itemGap /2;
        outRect.right = (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount()-1) ? itemGap : itemGap /2;
        outRect.bottom = outRect.top = itemGap;
    }
}
