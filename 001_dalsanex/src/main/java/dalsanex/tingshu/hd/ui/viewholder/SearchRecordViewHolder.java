/*
 * Shows one search history entry and forwards taps to a
 * SearchHistoryPresenter.RecordActionListener. bindRecord sets the name and attaches two
 * listeners. The delete icon calls onRecordDelete and the rest of the row calls onRecordClick,
 * both with the name and position given at bind time.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.presenter.contract.SearchHistoryPresenter;

import butterknife.Bind;
import butterknife.ButterKnife;

public class SearchRecordViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_record_name)
    TextView tvRecordName;
    @Bind(R.id.iv_record_delete)
    ImageView ivRecordDelete;
    @Bind(R.id.layout_container)
    LinearLayout layoutContainer;

    public SearchRecordViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * position is captured when bindRecord runs, so the listener receives that value until the
     * holder is bound again; listener must be non-null or a tap throws.
     */
    public void bindRecord(final String name, final int position, final SearchHistoryPresenter.RecordActionListener listener) {
        tvRecordName.setText(name);
        ivRecordDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRecordDelete(name, position);
            }
        });
        layoutContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRecordClick(name, position);
            }
        });
    }

}
