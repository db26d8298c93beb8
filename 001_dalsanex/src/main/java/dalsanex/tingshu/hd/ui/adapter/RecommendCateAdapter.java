/*
 * Shows Recommend entries as book grid tiles through RecommendCateViewHolder, with load-more
 * support passed to the base class.
 */
package dalsanex.tingshu.hd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.listener.BridgeEventListener;
import dalsanex.tingshu.hd.model.recommend.Recommend;
import dalsanex.tingshu.hd.ui.viewholder.RecommendCateViewHolder;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class RecommendCateAdapter extends BaseRecycleViewEffectAdapter<Recommend> {

    /**
     * The items, the load-more listener and the bridge listener all go to the base adapter.
     */
    public RecommendCateAdapter(List<Recommend> items, BaseRecycleViewAdapter.OnLoadMoreListener loadMoreListener, BridgeEventListener mBridgeEventListener) {
        super(items, loadMoreListener, mBridgeEventListener);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview_book, parent, false);
        ScreenAdapterTools.getInstance().loadView(view);
        return new RecommendCateViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendCateViewHolder itemViewHolder = (RecommendCateViewHolder) holder;
        itemViewHolder.bindRecommend(items.get(position));
        // The effect hook is applied to the ll_classify_layout child rather than the whole row, so
        // only that inner view gets it; findViewById returns null if the tile layout lacks that
        // id.
        onItemEffect(itemViewHolder.itemView.findViewById(R.id.ll_classify_layout), position);
    }

}
