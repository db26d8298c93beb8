/*
 * Fills the home ranking strip. Each row inflates the ranking layout, wraps it with its title
 * TextView in RankingItemViewHolder, and binds the item together with a banner drawable that
 * rankIcons picks by row position.
 */
package dalsanex.tingshu.hd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.listener.BridgeEventListener;
import dalsanex.tingshu.hd.ui.viewholder.RankingItemViewHolder;
import dalsanex.tingshu.hd.util.ViewUtils;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

public class HomeRankingAdapter extends BaseRecycleViewEffectAdapter<Object> {

    /**
     * Holds five drawables read by row index in bindItemViewHolder, so the item list must hold at
     * most five entries; a sixth row would make rankIcons.get throw IndexOutOfBoundsException.
     */
    private ArrayList<Integer> rankIcons;

    public HomeRankingAdapter(List<Object> items, BridgeEventListener mBridgeEventListener) {
        super(items, mBridgeEventListener);
        initRankIcons();
    }

    /**
     * The explicit indices keep row 0 on the first drawable through row 4 on the fifth.
     */
    private void initRankIcons() {
        rankIcons = new ArrayList<>();
        rankIcons.add(0, R.drawable.pic_hot_book_list);
        rankIcons.add(1, R.drawable.pic_praise_book_list);
        rankIcons.add(2, R.drawable.pic_hot_search_list);
        rankIcons.add(3, R.drawable.pic_hot_play_list);
        rankIcons.add(4, R.drawable.pic_item_download_list);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_home_ranking, parent, false);
        TextView itemTitle = view.findViewById(R.id.tv_rank_type);
        RankingItemViewHolder rankingItemViewHolder = new RankingItemViewHolder(view, itemTitle);
        ScreenAdapterTools.getInstance().loadView(view);
        return rankingItemViewHolder;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        RankingItemViewHolder itemViewHolder = (RankingItemViewHolder) holder;
        itemViewHolder.bindRankingList(items.get(position), rankIcons.get(position));
        onItemEffect(itemViewHolder.itemView, position);
        // The edge flag is set on the first and last rows, and in a one-item list both tests hold
        // for row 0; only row 0 gets the first-focus flag.
        ViewUtils.applyEdgeFocus(itemViewHolder.itemView, R.id.progressSeekBar, position == 0 || position == items.size() - 1);
        ViewUtils.applyFirstFocus(itemViewHolder.itemView, R.id.navigation_tab, position == 0);
    }
}
