/*
 * Adds a fixed bottom offset under every item; the base class only resolves the column count and
 * sets nothing else.
 */
package dalsanex.tingshu.hd.ui.viewholder.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SearchRecordSpaceDecoration extends BaseSpaceDecoration {
    private int bottomSpacing;
    public SearchRecordSpaceDecoration(int spacing) {
        super(spacing);
        // Holds the same value as the inherited spacing.
        this.bottomSpacing =spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = bottomSpacing;  //底部
    }
}
