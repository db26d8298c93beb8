/*
 * Binds AlbumDetial search results into search album rows through SearchAlbumViewHolder, giving
 * the base class only a load-more listener.
 */
package dalsanex.tingshu.hd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.model.album.AlbumDetial;
import dalsanex.tingshu.hd.ui.viewholder.SearchAlbumViewHolder;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class SearchAlbumAdapter extends BaseRecycleViewEffectAdapter<AlbumDetial> {

    /**
     * No BridgeEventListener is passed, and bindItemViewHolder never calls onItemEffect, so rows
     * here get no effect hook.
     */
    public SearchAlbumAdapter(List<AlbumDetial> items, BaseRecycleViewAdapter.OnLoadMoreListener loadMoreListener) {
        super(items, loadMoreListener);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_album, parent, false);
        ScreenAdapterTools.getInstance().loadView(view);
        return new SearchAlbumViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchAlbumViewHolder itemViewHolder = (SearchAlbumViewHolder) holder;
        // Row position is the list index, and bindAlbum alone fills the row.
        itemViewHolder.bindAlbum(items.get(position));
    }

}
