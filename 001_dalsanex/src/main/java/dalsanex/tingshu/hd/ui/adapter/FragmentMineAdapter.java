/*
 * Builds a list whose row 0 is a MineHomeBottomViewHolder block, followed by rows that show the
 * items shifted down by one, each in a ranking-style row with its own title view. getItemCount and
 * getItemViewType together keep that extra leading row, and bindItemViewHolder subtracts one to
 * reach the item behind each later row.
 */
package dalsanex.tingshu.hd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.listener.BridgeEventListener;
import dalsanex.tingshu.hd.ui.viewholder.HomeMineItemViewHolder;
import dalsanex.tingshu.hd.ui.viewholder.MineHomeBottomViewHolder;
import dalsanex.tingshu.hd.util.ViewUtils;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class FragmentMineAdapter extends BaseRecycleViewEffectAdapter<Object> {

    /**
     * These view type values are returned by getItemViewType and checked in both create and bind.
     */
    private final int itemViewType = 1;
    private final int bottomViewType = 2;

    public FragmentMineAdapter(List<Object> items, BridgeEventListener mBridgeEventListener) {
        super(items, mBridgeEventListener);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemViewHolder;
        if (viewType == itemViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_home_ranking, parent, false);
            ScreenAdapterTools.getInstance().loadView(view);
            TextView itemTitle = view.findViewById(R.id.tv_rank_type);
            itemViewHolder = new HomeMineItemViewHolder(view, itemTitle);
            // The holder is also stored as the view's tag, so code that holds only the view can
            // reach it.
            view.setTag(itemViewHolder);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_mine_bottom, parent, false);
            ScreenAdapterTools.getInstance().loadView(view);
            itemViewHolder = new MineHomeBottomViewHolder(view);
        }
        return itemViewHolder;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        if (itemType == itemViewType) {
            HomeMineItemViewHolder itemViewHolder = (HomeMineItemViewHolder) holder;
            // Row n shows items[n - 1]: with three items, rows 1, 2 and 3 bind indices 0, 1 and 2,
            // and onItemEffect gets that item index rather than the row.
            itemViewHolder.bindData(items.get(position - 1), position);
            onItemEffect(itemViewHolder.itemView, position - 1);
            // position equals items.size() only on the final row, which is row 3 in that example.
            ViewUtils.applyEdgeFocus(itemViewHolder.itemView, R.id.progressSeekBar, position == items.size());
        } else {
            MineHomeBottomViewHolder itemViewHolder = (MineHomeBottomViewHolder) holder;
            itemViewHolder.bindData(position);
            // The cast requires the root of the bottom layout to be a ViewGroup.
            onChildEffect((ViewGroup) itemViewHolder.itemView);
        }
    }

    @Override
    public int getItemCount() {
        // One is added for the leading block, so with a base count of zero the list still shows
        // row 0.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return bottomViewType;
        } else {
            return itemViewType;
        }
    }

}
