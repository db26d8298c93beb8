/*
 * Binds each entry of an untyped list into a MineChildItemViewHolder tile inflated from the album
 * tag grid layout, one tile per entry, and runs the base onItemEffect hook on every tile.
 */
package dalsanex.tingshu.hd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.listener.BridgeEventListener;
import dalsanex.tingshu.hd.ui.viewholder.MineChildItemViewHolder;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

/**
 * Items are plain Objects; what each one must be is left to MineChildItemViewHolder.bindData.
 */
public class MineChildDetailAdapter extends BaseRecycleViewEffectAdapter<Object> {

    public MineChildDetailAdapter(List<Object> items, BridgeEventListener mBridgeEventListener) {
        super(items, mBridgeEventListener);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview_album_tag, parent, false);
        ScreenAdapterTools.getInstance().loadView(view);
        return new MineChildItemViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MineChildItemViewHolder itemViewHolder = (MineChildItemViewHolder) holder;
        itemViewHolder.bindData(items.get(position));
        // The effect hook gets the list index, which here equals the row position.
        onItemEffect(itemViewHolder.itemView, position);
    }

}
