/*
 * Binds BookItem search results into search book rows through SearchBookViewHolder, handing the
 * base class the items and a load-more listener.
 */
package dalsanex.tingshu.hd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.model.book.BookItem;
import dalsanex.tingshu.hd.ui.viewholder.SearchBookViewHolder;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class SearchBookAdapter extends BaseRecycleViewEffectAdapter<BookItem> {

    /**
     * Only the list and the load-more listener reach the base; bindItemViewHolder calls no
     * onItemEffect, so rows get no effect hook.
     */
    public SearchBookAdapter(List<BookItem> items, BaseRecycleViewAdapter.OnLoadMoreListener loadMoreListener) {
        super(items, loadMoreListener);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_book, parent, false);
        ScreenAdapterTools.getInstance().loadView(view);
        return new SearchBookViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchBookViewHolder itemViewHolder = (SearchBookViewHolder) holder;
        // Position doubles as the list index, since no header rows come before the items.
        itemViewHolder.bindBook(items.get(position));
    }

}
