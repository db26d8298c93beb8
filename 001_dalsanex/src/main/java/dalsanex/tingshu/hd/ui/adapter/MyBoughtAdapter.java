/*
 * Shows BookItem entries as grid tiles, one MyBoughtItemViewHolder per item, each passed through
 * ScreenAdapterTools after inflation and given the base onItemEffect hook when bound.
 */
package dalsanex.tingshu.hd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.listener.BridgeEventListener;
import dalsanex.tingshu.hd.model.book.BookItem;
import dalsanex.tingshu.hd.ui.viewholder.MyBoughtItemViewHolder;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

/**
 * There are no header rows, so row position and list index are the same.
 */
public class MyBoughtAdapter extends BaseRecycleViewEffectAdapter<BookItem> {

    public MyBoughtAdapter(List<BookItem> items, BridgeEventListener mBridgeEventListener) {
        super(items, mBridgeEventListener);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview_my_bought, parent, false);
        ScreenAdapterTools.getInstance().loadView(view);
        return new MyBoughtItemViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyBoughtItemViewHolder itemViewHolder = (MyBoughtItemViewHolder) holder;
        // The holder is filled from items before the effect hook runs for the same position.
        itemViewHolder.bindData(items.get(position));
        onItemEffect(itemViewHolder.itemView, position);
    }

}
