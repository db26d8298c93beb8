/*
 * Children are positioned inside onMeasure, which calls child.layout directly, and onLayout is
 * left empty. Each child is placed after the previous one with its margins. A child wraps to a new
 * row when it would pass the measured width. The measured height is the sum of the rows. A
 * non-zero maxLine stops placing children once that many rows are used.
 */
package dalsanex.tingshu.hd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** 按行依次排列、超出宽度自动换行的标签容器
 *
 */
public class TagsViewGroup extends ViewGroup {

    /**
     * The width comes from the measure spec and is used as the wrap limit.
     */
    private int mScreenWidth;
    private int newHeight = 0;
    /**
     * 0 means no row limit.
     */
    private int maxLine = 0;

    public TagsViewGroup(Context context) {
        super(context);
    }

    public TagsViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagsViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mScreenWidth = MeasureSpec.getSize(widthMeasureSpec);
        newHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Children are measured with this view's own specs, so their margins are not subtracted
        // from the available size.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int childWidth;
        int newL = 0, newT = 0, newR = 0, newB = 0;
        newHeight = 0;
        int childCount = getChildCount();
        int line = 0;
        int prevRight = 0;
        int childHeight = 0;
        int rowHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Margins are read only from LinearLayout.LayoutParams. Other params keep the margins
            // of the last child that had them, or zero if none did.
            if (child.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                newT = lp.topMargin;
                newB = lp.bottomMargin;
                newL = lp.leftMargin;
                newR = lp.rightMargin;
            }
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();
            // 要换行
            if (prevRight > 0 && prevRight + childWidth + newL + newR > mScreenWidth) {
                line++;
                // line counts from 0, so with maxLine 2 the loop breaks when a third row would
                // start. The remaining children are not placed in this pass.
                if (maxLine != 0 && line == maxLine) {
                    break;
                }
                prevRight = 0;
                newHeight += rowHeight;
                rowHeight = 0;
            }
            int left = prevRight + newL;
            int top = newHeight + newT;
            int right = left + childWidth;
            int bottom = top + childHeight;
            child.layout(left, top, right, bottom);
            // The row height includes the top margin. A bottom margin is added only once, after
            // the loop.
            rowHeight = Math.max(rowHeight, childHeight + newT);

            prevRight += childWidth + newL + newR;
        }
        // The height is the finished rows plus the last row plus the last bottom margin read. The
        // width is the spec size whatever the spec mode.
        setMeasuredDimension(mScreenWidth, newHeight + rowHeight + newB);
    }
    
    public void setMaxLine(int line){
        maxLine = line;
    }
}
