/*
 * Sets offsets where only the first two positions get the outer left margin, every item gets the
 * right spacing, and odd positions get half the spacing on top.
 */
package dalsanex.tingshu.hd.ui.viewholder.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yatoooon.screenadaptation.a_2;

/**
 * Description: 分类Fragment  左外边距与右侧间距
 */
public class ClassifySpaceDecoration extends RecyclerView.ItemDecoration {
    private int spacing;       // 固定间距
    private int leftSpacing;    // 左外边距

    /**
     * @param leftSpacing 外边距,dp
     * @param spacing     间距，dp
     */
    public ClassifySpaceDecoration(int leftSpacing, int spacing) {
        // Both arguments pass through a_2.a().a and are truncated to int before they are stored.
        this.leftSpacing = (int) a_2.a().a(leftSpacing);
        this.spacing = (int) a_2.a().a(spacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // 设置前两项的左侧外边距
        outRect.left = (position < 2) ? leftSpacing : 0;
        outRect.right = spacing;    // 设置右侧间距
        // 设置奇数项的上间距
        if (position % 2 == 1) {
            // Example with spacing 10: position 3 gets left 0, right 10 and top 5, while position
            // 2 gets no top offset.
            outRect.top = spacing / 2;
        }
    }

}
