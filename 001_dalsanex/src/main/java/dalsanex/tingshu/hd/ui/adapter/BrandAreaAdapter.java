/*
 * Shows BookItem entries as grid cells with no load-more footer, since its constructor passes no
 * load-more listener. Each cell is inflated from item_gridview_album_tag, scaled through
 * ScreenAdapterTools, bound by BrandAreaItemViewHolder and then passed to onItemEffect with its
 * position.
 */
package dalsanex.tingshu.hd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.listener.BridgeEventListener;
import dalsanex.tingshu.hd.model.book.BookItem;
import dalsanex.tingshu.hd.ui.viewholder.BrandAreaItemViewHolder;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class BrandAreaAdapter extends BaseRecycleViewEffectAdapter<BookItem> {

    public BrandAreaAdapter(List<BookItem> items, BridgeEventListener effectListener) {
        super(items, effectListener);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview_album_tag, parent, false);
        ScreenAdapterTools.getInstance().loadView(itemView);
        return new BrandAreaItemViewHolder(itemView);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        BrandAreaItemViewHolder itemViewHolder = (BrandAreaItemViewHolder) holder;

        itemViewHolder.bindItem(items.get(position));
        onItemEffect(itemViewHolder.itemView, position);
    }
}
