/*
 * Fires a load-more callback when scrolling comes to rest with the last adapter item visible.
 * isLoading latches when onLoadMore fires and stays set until setLoadMoreComplete(true), so
 * repeated idle stops at the end call onLoadMore once per load. Clearing loadMoreEnabled disables
 * the check.
 */
package dalsanex.tingshu.hd.uikit.recyclerview.listener;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadMoreController extends RecyclerView.OnScrollListener {
    public int lastVisiblePosition;
    public boolean isLoading = false;
    public boolean loadMoreEnabled = true;
    public GridLayoutManager layoutManager;

    public LoadMoreController(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore();

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (loadMoreEnabled && newState == RecyclerView.SCROLL_STATE_IDLE) {
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            // Example: with 20 items the check passes only when position 19 is the last visible
            // one. An empty list gives -1 and 0 items, so it also passes.
            if ((lastVisiblePosition + 1 == layoutManager.getItemCount()) && !isLoading) {
                isLoading = true;
                onLoadMore();
            }
        }
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setLoadMoreComplete(boolean complete) {
        isLoading = !complete;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
