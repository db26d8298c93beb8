/*
 * Gives the first item a left margin and every item the same right margin; both values pass
 * through a_2.a().a and are truncated to int in the constructor.
 */
package dalsanex.tingshu.hd.ui.viewholder.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yatoooon.screenadaptation.a_2;

public class MineSpaceDecoration extends RecyclerView.ItemDecoration {
    private int leftSpacing;
    private int rightSpacing;

    public MineSpaceDecoration(int leftSpacing, int rightSpacing){
        this.leftSpacing = (int) a_2.a().a(leftSpacing);
        this.rightSpacing = (int) a_2.a().a(rightSpacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Example with leftSpacing 16 and rightSpacing 8: position 0 gets 16 and 8, and later
        // positions get 0 and 8.
        outRect.left = (parent.getChildLayoutPosition(view) == 0)?leftSpacing : 0;
        outRect.right = rightSpacing;
    }
}
