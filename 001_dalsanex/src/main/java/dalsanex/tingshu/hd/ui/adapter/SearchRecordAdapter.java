/*
 * Adapts a list of search-history strings into rows inflated from item_search_record and scaled by
 * ScreenAdapterTools, each bound through SearchRecordViewHolder with the shared record action
 * listener. One row index can be marked selected, and binding sets each item view's selected state
 * from it.
 */
package dalsanex.tingshu.hd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.presenter.contract.SearchHistoryPresenter;
import dalsanex.tingshu.hd.ui.viewholder.SearchRecordViewHolder;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class SearchRecordAdapter extends BaseRecycleViewEffectAdapter<String> {

    private SearchHistoryPresenter.RecordActionListener listener;
    /**
     * Index of the row drawn as selected; -1 matches no adapter position, so no row is selected
     * until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public SearchRecordAdapter(List<String> data, SearchHistoryPresenter.RecordActionListener listener) {
        super(data);
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_record, parent, false);
        ScreenAdapterTools.getInstance().loadView(view);
        return new SearchRecordViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SearchRecordViewHolder) holder).bindRecord(items.get(position), position, listener);
        // Selection is applied while binding, so a new selectedPosition shows only on rows bound
        // after it is set.
        holder.itemView.setSelected(position == selectedPosition);
    }

    /** Marks the row at position (the record just searched) as selected. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
