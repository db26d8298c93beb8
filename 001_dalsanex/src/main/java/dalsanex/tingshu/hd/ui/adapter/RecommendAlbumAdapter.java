/*
 * Binds AlbumDetial entries into album tag tiles through RecommendAlbumViewHolder. Unlike the
 * two-argument adapters, it gives the base class an OnLoadMoreListener as well as the
 * BridgeEventListener.
 */
package dalsanex.tingshu.hd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.listener.BridgeEventListener;
import dalsanex.tingshu.hd.model.album.AlbumDetial;
import dalsanex.tingshu.hd.ui.viewholder.RecommendAlbumViewHolder;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class RecommendAlbumAdapter extends BaseRecycleViewEffectAdapter<AlbumDetial> {

    /**
     * The load-more listener goes to the three-argument base constructor, together with the items
     * and the bridge listener.
     */
    public RecommendAlbumAdapter(List<AlbumDetial> items, BaseRecycleViewAdapter.OnLoadMoreListener loadMoreListener, BridgeEventListener mBridgeEventListener) {
        super(items, loadMoreListener, mBridgeEventListener);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview_album_tag, parent, false);
        // The holder is built before ScreenAdapterTools processes the view; both act on the same
        // view object.
        RecyclerView.ViewHolder itemViewHolder = new RecommendAlbumViewHolder(view);
        ScreenAdapterTools.getInstance().loadView(view);
        return itemViewHolder;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendAlbumViewHolder itemViewHolder = (RecommendAlbumViewHolder) holder;
        // Each tile binds its album first and then gets the effect hook at its list index.
        itemViewHolder.bindAlbum(items.get(position));
        onItemEffect(itemViewHolder.itemView, position);
    }

}
