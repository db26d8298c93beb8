/*
 * Grid spacing that splits the spacing across columns so every column ends up with the same total
 * horizontal offset. The constructor sets spacing to 0 and keeps includeEdge true, so the edge
 * branch is taken unless a subclass changes the protected fields.
 */
package dalsanex.tingshu.hd.ui.viewholder.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecommendCateSpaceDecoration extends BaseSpaceDecoration{
    protected RecommendCateSpaceDecoration() {
        super(0);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Must run first, because it resolves spanCount, which the column maths below divides by.
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);  //child position
        int columns = position % spanCount;  // item column
        if (includeEdge){
            // Example with spacing 12 and three columns: column 0 gets left 12 and right 4, column
            // 1 gets 8 and 8, and column 2 gets 4 and 12, so each item takes 16.
            outRect.left = spacing - columns*spacing/spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (columns + 1)*spacing/spanCount;// (column + 1) * ((1f / spanCount) * spacing)

            if (position<spanCount){ // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        }else {
            outRect.left = columns * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (columns + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
