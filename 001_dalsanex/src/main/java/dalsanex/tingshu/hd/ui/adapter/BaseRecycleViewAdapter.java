/*
 * Base RecyclerView adapter that shows a list of items plus an optional footer row for loading
 * more. Subclasses supply item holders through createItemViewHolder and bindItemViewHolder, and
 * this class routes any position past the last item to the footer, whose look follows
 * loadMoreState. The footer exists only when a listener was given, the list is non-empty and the
 * state is not 4. Callers change the state with setLoadMoreState and then call
 * notifyLoadMoreChanged to redraw it; tapping the footer in state 0 moves the state to loading and
 * calls the listener.
 */
package dalsanex.tingshu.hd.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter {

    /**
     * View type given to any position past the last item, which is the footer.
     */
    protected final int loadMoreItemType = -1;
    /**
     * defaultState and loadingState match the 0 and 1 cases of updateLoadMoreState.
     */
    protected final int defaultState = 0;
    protected final int loadingState = 1;
    protected List<T> items;
    protected OnLoadMoreListener loadMoreListener;
    private int lastPosition = -1;
    private boolean loadMoreEnabled;
    // 0 click to load, 1 loading, 2 more hint, 3 empty, 4 no footer
    private int loadMoreState;

    /**
     * Without a listener the footer is off: load more is disabled and the state is 4.
     */
    public BaseRecycleViewAdapter(List<T> items) {
        this.items = items;
        this.loadMoreEnabled = false;
        this.loadMoreState = 4;
    }

    /**
     * A null listener still disables load more, although the state is left at 0; getItemCount then
     * ignores the state.
     */
    public BaseRecycleViewAdapter(List<T> items, OnLoadMoreListener loadMoreListener) {
        this.items = items;
        this.loadMoreEnabled = true;
        this.loadMoreState = 0;
        this.loadMoreListener = loadMoreListener;
        if (loadMoreListener == null) {
            this.loadMoreEnabled = false;
        }
    }

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public List<T> getItems() {
        // Replaces a null list with an empty one on first use, so the caller gets a list it can
        // add to.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Add the specified list to the existing data.
     *
     * @param list the list to add. Can be null.
     */
    public void addItems(List<T> list) {
        // Unlike getItems, this does not create a missing list, so with a null backing list the
        // call does nothing. Neither this nor removeItem or clearItems notifies the RecyclerView;
        // callers must notify afterwards.
        if (items != null && list != null) {
            items.addAll(list);
        }
    }

    public void removeItem(int position) {
        if (items != null) {
            // Positions at or past the end are ignored instead of throwing.
            if (position >= items.size()) {
                return;
            }
            items.remove(position);
        }
    }

    /**
     * Clears the data.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Set load more status i.e LoadingState, Default status...
     *
     * @param loadMoreState load more state
     */
    public void setLoadMoreState(int loadMoreState) {
        // Only stores the value; the footer shows it the next time it is bound, for example after
        // notifyLoadMoreChanged.
        this.loadMoreState = loadMoreState;
    }

    /**
     * Subclasses may override it to supply their item view types.
     *
     * @param position the position of the element
     * @return ItemViewType
     */
    protected int getBaseItemViewType(int position) {
        // The default returns RecyclerView's base type, 0, for every item.
        return super.getItemViewType(position);
    }

    /**
     * Notifies the footer view load more changed.
     */
    public void notifyLoadMoreChanged() {
        // With no footer, the whole list is refreshed. Otherwise only the last row, the footer, is
        // changed, posted through a Handler on the current thread's looper so that it runs after
        // the current call returns.
        if (!loadMoreEnabled || loadMoreState == 4) {
            notifyDataSetChanged();
        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(getItemCount() - 1);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 items with a listener and state 1 give 11 rows, position 10 being the
        // footer; state 4 or no listener gives 10 rows. An empty list gives 0 rows, so no footer
        // is shown.
        if (items == null || items.isEmpty()) {
            return 0;
        } else {
            if (!loadMoreEnabled || loadMoreState == 4) {
                return items.size();
            } else {
                return items.size() + 1;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the list go to the subclass; anything beyond, which getItemCount allows
        // only for the footer, gets loadMoreItemType.
        if (items.size() > position) {
            return getBaseItemViewType(position);
        } else {
            return loadMoreItemType;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // In a grid the footer spans every column, while each item takes one span.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == loadMoreItemType) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == loadMoreItemType) {
            // The footer gets full-width, wrap-content layout params on each bind, before its
            // state is applied.
            if (holder instanceof LoadMoreViewHolder) {
                LoadMoreViewHolder loadHolder = (LoadMoreViewHolder) holder;
                Context context = loadHolder.itemView.getContext();
                loadHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                updateLoadMoreState(loadHolder, context);
            }
        } else {
            bindItemViewHolder(holder, position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == loadMoreItemType) {
            // Inflating with a non-null root attaches the layout to that new LinearLayout and
            // returns the LinearLayout itself, which becomes the footer's itemView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyleview_load_more_layout, new LinearLayout(parent.getContext()));
            ScreenAdapterTools.getInstance().loadView(view);
            return new LoadMoreViewHolder(view);
        }
        return createItemViewHolder(parent, viewType);
    }

    private void updateLoadMoreState(LoadMoreViewHolder loadHolder, Context context) {
        // Cases 0 to 3 each show one of the footer's layouts; state 4 and unknown values leave the
        // views as they were.
        switch (loadMoreState) {
            case 0:
                showClickLoadState(loadHolder, context);
                break;
            case 1:
                showLoadingState(loadHolder, context);
                break;
            case 2:
                showMoreHintLayout(loadHolder);
                break;
            case 3:
                showEmptyLayout(loadHolder);
                break;
            default:
                break;
        }
    }

    private void showMoreHintLayout(LoadMoreViewHolder holder) {
        holder.moreHintLayout.setVisibility(View.VISIBLE);
        holder.refreshLayout.setVisibility(View.GONE);
        holder.emptyLayout.setVisibility(View.GONE);
        // Removing the listener makes the hint row ignore taps.
        holder.itemView.setOnClickListener(null);
    }

    private void showEmptyLayout(LoadMoreViewHolder loadHolder) {
        loadHolder.emptyLayout.setVisibility(View.VISIBLE);
        loadHolder.refreshLayout.setVisibility(View.GONE);
        loadHolder.moreHintLayout.setVisibility(View.GONE);
        loadHolder.itemView.setOnClickListener(null);
    }

    private void showClickLoadState(LoadMoreViewHolder holder, Context context) {
        holder.refreshLayout.setVisibility(View.VISIBLE);
        holder.refreshImageView.setVisibility(View.VISIBLE);
        holder.refreshTextView.setText("点击加载更多");
        holder.refreshProgressBar.setVisibility(View.GONE);
        holder.emptyLayout.setVisibility(View.GONE);
        holder.moreHintLayout.setVisibility(View.GONE);
        // A tap only changes the state to loading and calls the listener; the footer shows the
        // loading look once it is rebound.
        holder.refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loadMoreListener != null) {
                    setLoadMoreState(loadingState);
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    private void showLoadingState(LoadMoreViewHolder holder, Context context) {
        holder.refreshLayout.setVisibility(View.VISIBLE);
        holder.refreshImageView.setVisibility(View.GONE);
        holder.refreshTextView.setText("正在加载中");
        holder.refreshProgressBar.setVisibility(View.VISIBLE);
        holder.emptyLayout.setVisibility(View.GONE);
        holder.moreHintLayout.setVisibility(View.GONE);
        // Clearing the click listener stops repeated taps from calling onLoadMore again while
        // loading.
        holder.refreshLayout.setOnClickListener(null);
    }


    /**
     * Looks up the footer's views once per holder; the ids must exist in the inflated footer
     * layout.
     */
    private static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public View refreshLayout;
        public View moreHintLayout;
        public ImageView refreshImageView;
        public ProgressBar refreshProgressBar;
        public TextView refreshTextView;

        public View emptyLayout;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            refreshLayout = itemView.findViewById(R.id.refreshLayout);
            moreHintLayout = itemView.findViewById(R.id.moreHintLayout);
            emptyLayout = itemView.findViewById(R.id.emptyLayout);
            refreshImageView = (ImageView) itemView.findViewById(R.id.refreshImageView);
            refreshProgressBar = (ProgressBar) itemView.findViewById(R.id.refreshProgressBar);
            refreshTextView = (TextView) itemView.findViewById(R.id.refreshTextView);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
