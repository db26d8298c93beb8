/*
 * Positions 0 and 1 carry the outer left margin, every item gets the right spacing, and odd
 * positions get half the spacing on top.
 */
package dalsanex.tingshu.hd.ui.viewholder.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yatoooon.screenadaptation.a_2;

/**
 * Description: 推荐页Recycler
 */
public class RecommendHomeSpaceDecoration extends RecyclerView.ItemDecoration {
    private int leftSpacing;//自定义外边距,dp
    private int spacing; //自定义间距dp

    public RecommendHomeSpaceDecoration (int leftSpacing,int spacing){
        // Both values pass through a_2.a().a and are truncated to int.
        this.leftSpacing = (int) a_2.a().a(leftSpacing);
        this.spacing = (int) a_2.a().a(spacing);
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        if (position == 0){  //首项 左右
            outRect.left = leftSpacing;
            outRect.right = spacing;
        }else if (position == 1){  //第二项 左，右，上
            outRect.left = leftSpacing;
            outRect.right = spacing;
            outRect.top = spacing/2;
        }else if (position%2 ==0){ // 偶数项 右
            outRect.left = 0;
            outRect.right = spacing;
        }else {
            outRect.left = 0;
            outRect.right = spacing;
            // outRect.right was just set to spacing, so this gives spacing/2, the same top as
            // position 1. Example with leftSpacing 16 and spacing 10: position 0 gets left 16 and
            // right 10, position 1 adds top 5, position 4 gets left 0 and right 10, and position 5
            // gets left 0, right 10 and top 5.
            outRect.top = outRect.right/2;
        }
    }
}
