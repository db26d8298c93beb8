package dalsanex.tingshu.hd.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.listener.BridgeEventListener;

/**
 * A RecyclerView that keeps the adapter position of its focused item, tells the bridge listener
 * when the selection moves or the selected item scrolls, and can keep the selected item centred.
 */
public class CommRecyclerView extends RecyclerView {

    private BridgeEventListener bridgeListener;
    private View selectedView;
    private int selectPosition = NO_POSITION;
    private boolean selectedItemAtCentered;
    private boolean bridgeFollow = true;
    private boolean bridgeFollowForCompletelyVisible;

    public CommRecyclerView(Context context) {
        this(context, null);
    }

    public CommRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnEventBridgeListener(BridgeEventListener listener) {
        bridgeListener = listener;
    }

    public void setSelectedItemAtCentered(boolean centered) {
        selectedItemAtCentered = centered;
    }

    /** Whether the focus frame follows the selected item while the list scrolls; the second flag limits it to a completely visible item. */
    public void setBridgeFollowForCompletelyVisible(boolean follow, boolean onlyCompletelyVisible) {
        bridgeFollow = follow;
        bridgeFollowForCompletelyVisible = onlyCompletelyVisible;
    }

    public int getSelectPostion() {
        return selectPosition;
    }

    /** Scrolls to the position and gives its item the focus once it is laid out. */
    public void setSelectDefaultPosition(final int position) {
        scrollToPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                ViewHolder holder = findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    holder.itemView.requestFocus();
                }
            }
        });
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        View oldView = selectedView;
        selectedView = child;
        selectPosition = position;
        if (selectedItemAtCentered && getLayoutManager() != null) {
            int dx = getLayoutManager().canScrollHorizontally() ? (child.getLeft() + child.getRight() - getWidth()) / 2 : 0;
            int dy = getLayoutManager().canScrollVertically() ? (child.getTop() + child.getBottom() - getHeight()) / 2 : 0;
            smoothScrollBy(dx, dy);
        }
        if (bridgeListener != null) {
            bridgeListener.onItemSelected(oldView, child, position);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (!bridgeFollow || bridgeListener == null || selectedView == null || !selectedView.hasFocus()) {
            return;
        }
        if (bridgeFollowForCompletelyVisible) {
            Rect rect = new Rect();
            if (!selectedView.getLocalVisibleRect(rect) || rect.width() < selectedView.getWidth() || rect.height() < selectedView.getHeight()) {
                return;
            }
        }
        bridgeListener.onScrollEvent(selectedView, selectPosition);
    }
}
