package dalsanex.tingshu.hd.ui.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;

/**
 * The row after a full page of chapters that loads the next page.
 */
public class NextPageViewHolder extends RecyclerView.ViewHolder {

    public final View btnNextPage;

    public NextPageViewHolder(View itemView) {
        super(itemView);
        btnNextPage = itemView.findViewById(R.id.btn_next_page);
    }
}
