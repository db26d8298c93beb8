/*
 * Lists entries as book grid tiles through RankingChildItemViewHolder, passing each one the
 * rank-number switch fixed when the adapter was built.
 */
package dalsanex.tingshu.hd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.listener.BridgeEventListener;
import dalsanex.tingshu.hd.ui.viewholder.RankingChildItemViewHolder;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class RankingDetailAdapter extends BaseRecycleViewEffectAdapter<Object> {
    /**
     * Set once in the constructor and never reassigned, so every row gets the same value; changing
     * it means building a new adapter.
     */
    private boolean showRankNumber;

    public RankingDetailAdapter(List<Object> items, BridgeEventListener mBridgeEventListener, boolean showRankNumber) {
        super(items, mBridgeEventListener);
        this.showRankNumber = showRankNumber;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview_book, parent, false);
        ScreenAdapterTools.getInstance().loadView(view);
        return new RankingChildItemViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        RankingChildItemViewHolder itemViewHolder = (RankingChildItemViewHolder) holder;
        // Row position equals the list index, so items.get(position) reads the entry for this
        // tile.
        itemViewHolder.bindData(items.get(position), showRankNumber);
        onItemEffect(itemViewHolder.itemView, position);
    }

}
