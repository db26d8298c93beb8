/*
 * Shows a list of arbitrary objects as book cells without a load-more footer. Each item is passed
 * to ClassifyChildItemViewHolder together with the showPrice flag and then registered for item
 * effects.
 */
package dalsanex.tingshu.hd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.listener.BridgeEventListener;
import dalsanex.tingshu.hd.ui.viewholder.ClassifyChildItemViewHolder;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class ClassifyDetailAdapter extends BaseRecycleViewEffectAdapter<Object> {

    /**
     * Read only at bind time; setShowPrice does not notify, so rows already on screen change only
     * when they are rebound.
     */
    private boolean showPrice;

    public ClassifyDetailAdapter(List<Object> items, BridgeEventListener effectListener) {
        super(items, effectListener);
    }


    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same book cell layout, since no other type is returned.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview_book, parent, false);
        ScreenAdapterTools.getInstance().loadView(itemView);
        return new ClassifyChildItemViewHolder(itemView);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassifyChildItemViewHolder itemViewHolder = (ClassifyChildItemViewHolder) holder;
        itemViewHolder.bindData(items.get(position), showPrice);
        onItemEffect(itemViewHolder.itemView, position);
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }
}
