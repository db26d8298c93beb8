/*
 * Lays out child tags left to right in wrapping rows, positioning every child inside onMeasure
 * itself, and can cap the row count, reserve room on the last allowed row for an expand control,
 * or trim children that overflow a single row. Callers set the fields through the setters and
 * setExtraData before a measure pass. Each pass recomputes showItemCount and may call
 * TagsViewRemoveListener with the index of the first child that did not fit.
 */
package dalsanex.tingshu.hd.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class TagsViewGroup extends ViewGroup {

    public int usedHeight = 0;
    public int containerWidth;
    /**
     * Zero means no row limit; otherwise placing stops when a wrap makes line equal this value.
     */
    public int maxLine = 0;
    public int bgColor = 0;
    /**
     * The expandViewWidth reservation on the last row applies only when maxLine is at least this
     * value.
     */
    public int minLineForExpand = 2;

    public int itemSpace = 0;// item之间的水平间距

    public boolean needRemoveExtraViews; //是否向外回调超出最大行数的标签位置
    public TagsViewRemoveListener tagsViewRemoveListener;

    public int showItemCount = 0; //showItemCount 从0开始计数
    public boolean showExtraDots; // true: 一行放不下时移除剩余的子view

    public int availableWidth;

    public int extraWidth;

    public int expandViewWidth;

    public TagsViewGroup(Context context) {
        super(context);
    }

    public TagsViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagsViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Children are positioned only while measuring, so any change to the fields or children needs
     * a new measure pass before anything moves.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // 子view的位置已在onMeasure中确定
    }

    /**
     * Both values are read only when showExtraDots is on and extraWidth is non-zero, and then the
     * row width becomes containerWidth minus extraWidth, for example 720 - 120 = 600.
     */
    public void setExtraData(int extraWidth, int containerWidth) {
        this.extraWidth = extraWidth;
        this.containerWidth = containerWidth;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        usedHeight = MeasureSpec.getSize(heightMeasureSpec);

        // 测量所有子view
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        usedHeight = 0;
        int useWidth = 0;
        int line = 0;
        int childCount = getChildCount();
        showItemCount = 0;
        int height = 0, width = 0;
        int topMargin = 0, bottomMargin = 0, leftMargin = 0, rightMargin = 0;
        boolean beginToPaddWith = false;
        boolean reachedMaxLine = false;

        int i = 0;
        for (; i < childCount; i++) {
            View child = getChildAt(i);
            // Margins are taken only from LinearLayout params; a child with other params reuses
            // the previous child's margins, or zeros if it is the first.
            if (child.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams stub = (LinearLayout.LayoutParams) child
                        .getLayoutParams();
                topMargin = stub.topMargin;
                bottomMargin = stub.bottomMargin;
                leftMargin = stub.leftMargin;
                rightMargin = stub.rightMargin;
            }
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
            if (showExtraDots && extraWidth != 0) {
                availableWidth = containerWidth - extraWidth;
            }
            // 已排到允许的最后一行
            beginToPaddWith = maxLine >= minLineForExpand && line == maxLine - 1;
            // true: 表示需要预留给paddWith item的width
            boolean needExtraPadding = beginToPaddWith && !((i == childCount - 1));

            // 换行逻辑：1. 需要预留给paddWith的view宽度   2. 排列在第二行的item的宽度，预留给最后一个paddWith的宽度，防止paddWith被child自己遮住了
            if (itemSpace + useWidth + width + leftMargin + rightMargin + (needExtraPadding ? expandViewWidth : 0) > availableWidth) { //判断是否需要换行
                // With showExtraDots on, the first overflowing child and all later ones are
                // detached from this group, so only one row results and the listener is not
                // called.
                if (showExtraDots && availableWidth > 0) {
                    // showItemCount 表示前面那个item是可以放入的,所以移除那个放不下来的index, 只保留前面的几个
                    removeViews(i, childCount - i);
                    break;
                }

                // A child that starts a row never wraps, even when wider than the row; otherwise a
                // wrap needs real overflow without itemSpace, or a pending reservation on a later
                // row, so a child that overflows only by itemSpace stays on the current row.
                if (useWidth > 0 && (useWidth + width + leftMargin + rightMargin > availableWidth || (line != 0 && needExtraPadding))) {// 添加extend按钮之后，还需要考虑预留需要展开的宽度
                    useWidth = 0; //重置开始行的使用宽度
                    line++;//换行
                    // Reaching the limit stops before this child is positioned, so i is left as
                    // the index the listener receives.
                    if (maxLine != 0 && line == maxLine) {//最大行数已经完成
                        reachedMaxLine = true;
                        break;
                    }
                    usedHeight = usedHeight + height + topMargin;//换行之后使用的总高度
                }
            }

            // Row top is line times this child's height plus one topMargin per row, so rows line
            // up only when children share height and top margin; with height 60 and topMargin 10,
            // row 2 spans 150 to 210.
            child.layout(useWidth + leftMargin,
                    line * height + topMargin * (line + 1),// 前面各行的高度 + 各行上边距
                    useWidth + width + leftMargin, line * height + topMargin * (line + 1) + height);

            useWidth += width + leftMargin + rightMargin + itemSpace;//上次使用的宽度
            showItemCount = i + 1;
        }

        // 只有达到最大行数而提前结束时才保留当前位置
        if (!reachedMaxLine) {
            i = -1;
            beginToPaddWith = false;
        }

        try {
            // 只有达到最大行数而提前结束时才向外回调
            if (i != -1
                    && i < childCount
                    && needRemoveExtraViews
                    && this.tagsViewRemoveListener != null) {
                // The cut child was tested on row maxLine - 1, so hasExpand is true exactly when
                // maxLine >= minLineForExpand and expandViewWidth > 0.
                this.tagsViewRemoveListener.onRemove(i, beginToPaddWith && expandViewWidth > 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Height is the wrapped rows plus one more row of the last child's height and margins;
        // three rows of 60 with margins of 10 give 140 + 60 + 10 + 10 = 220, and no children give
        // 0.
        setMeasuredDimension(availableWidth, usedHeight + height + topMargin + bottomMargin);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
    }

    public void setNeedRemoveExtraViews(boolean needRemoveExtraViews) {
        this.needRemoveExtraViews = needRemoveExtraViews;
    }

    public int getShowItemCount() {
        return showItemCount;
    }

    public void setShowExtraDots(boolean showExtraDots) {
        this.showExtraDots = showExtraDots;
    }

    /**
     * A negative width is clamped to 0, which turns off the reservation and makes hasExpand false.
     */
    public void setExpandViewWidth(int expandViewWidth) {
        this.expandViewWidth = Math.max(expandViewWidth, 0);
    }

    public void setTagsViewRemoveListener(TagsViewRemoveListener tagsViewRemoveListener) {
        this.tagsViewRemoveListener = tagsViewRemoveListener;
    }

    public interface TagsViewRemoveListener {
        /**
         * Children from removeViewsIndex on stay in the group but are left unpositioned.
         */
        void onRemove(int removeViewsIndex, boolean hasExpand);
    }
}
