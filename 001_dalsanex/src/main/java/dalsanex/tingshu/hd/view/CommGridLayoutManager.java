/*
 * GridLayoutManager whose constructors pass straight to the parent, with the three-argument one
 * fixing reverseLayout to false. Its only change is that a focus search running off the grid
 * yields no view.
 */
package dalsanex.tingshu.hd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 处理GridLayoutManager focusSearchFail的情况
 */
public class CommGridLayoutManager extends GridLayoutManager {

    public CommGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CommGridLayoutManager(Context context, int spanCount, @RecyclerView.Orientation int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public CommGridLayoutManager(Context context, int spanCount, int orientation) {
        super(context, spanCount, orientation, false);
    }


    /**
     * RecyclerView looks up this signature when the layout manager is named in an XML layout
     * attribute.
     */
    public CommGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Nullable
    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The parent still runs for its side effects, but the view it picks is discarded and null
        // is returned.
        super.onFocusSearchFailed(focused, direction, recycler, state);
        return null;
    }
}
