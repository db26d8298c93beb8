/*
 * Lays out the home recommendation list in three row kinds: a head block bound to items[0], a left
 * group bound to the whole list with effects on four child views, and ordinary rows bound to items
 * from index 5 on. getItemCount and getItemViewType define that shape, and bindItemViewHolder
 * turns a row position into a list index by adding 3.
 */
package dalsanex.tingshu.hd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.listener.BridgeEventListener;
import dalsanex.tingshu.hd.model.recommend.Recommend;
import dalsanex.tingshu.hd.ui.viewholder.RecommendHomeHeadViewHolder;
import dalsanex.tingshu.hd.ui.viewholder.RecommendHomeLeftGroupViewHolder;
import dalsanex.tingshu.hd.ui.viewholder.RecommendHomeViewHolder;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class RecommendHomeAdapter extends BaseRecycleViewEffectAdapter<Recommend> {

    /**
     * The view type is 0 for the head at row 0, this value for row 1, and 1 for every later row.
     */
    private final int leftGroupViewType = 2;

    public RecommendHomeAdapter(List<Recommend> items, BridgeEventListener mBridgeEventListener) {
        super(items, mBridgeEventListener);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommand_head, parent, false);
            ScreenAdapterTools.getInstance().loadView(view);
            return new RecommendHomeHeadViewHolder(view);
        } else if (viewType == leftGroupViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommand_left_group, parent, false);
            ScreenAdapterTools.getInstance().loadView(view);
            return new RecommendHomeLeftGroupViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_recommend, parent, false);
            ScreenAdapterTools.getInstance().loadView(view);
            return new RecommendHomeViewHolder(view);
        }

    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        if (itemType == 0) {
            RecommendHomeHeadViewHolder itemViewHolder = (RecommendHomeHeadViewHolder) holder;
            onChildEffect(itemViewHolder.rowOne);
            onChildEffect(itemViewHolder.rowTwo);
            // An empty list still yields the head row, which is made INVISIBLE so it keeps its
            // space; the other branch sets VISIBLE again because a recycled holder may still carry
            // the hidden state.
            if (items == null || items.size() == 0) {
                itemViewHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                itemViewHolder.bindRecommend(items.get(0));
                itemViewHolder.itemView.setVisibility(View.VISIBLE);
            }
        } else if (itemType == leftGroupViewType) {
            RecommendHomeLeftGroupViewHolder itemViewHolder = (RecommendHomeLeftGroupViewHolder) holder;
            itemViewHolder.bindItems(items);
            // The four left-group views get effect positions 1 to 4, which lie between the head's
            // index 0 and the first ordinary row's index 5.
            onItemEffect(itemViewHolder.leftOne, 1);
            onItemEffect(itemViewHolder.leftTwo, 2);
            onItemEffect(itemViewHolder.leftThree, 3);
            onItemEffect(itemViewHolder.leftFour, 4);
        } else {
            RecommendHomeViewHolder itemViewHolder = (RecommendHomeViewHolder) holder;
            // Row 2 maps to items[5]: with ten items the count is seven, rows 2 to 6 bind indices
            // 5 to 9, and only row 6 gets the last-item flag set to true.
            itemViewHolder.bindRecommend(items.get(position + 3), position + 3 == items.size() - 1);
            onItemEffect(itemViewHolder.itemView, position + 3);
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // The head takes one index and the group row takes four, so n items give 1 + 1 + (n - 5) =
        // n - 3 rows.
        return itemCount == 0 ? 1 : itemCount - 3; //当数据为空，返回占位图，此时数量为1
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return leftGroupViewType;
        } else {
            return 1;
        }
    }

}
