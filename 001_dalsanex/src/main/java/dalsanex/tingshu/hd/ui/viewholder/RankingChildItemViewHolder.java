/*
 * Binds a rank-list entry from either of two model types and numbers it by its own adapter
 * position.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.model.album.AlbumDetial;
import dalsanex.tingshu.hd.model.book.BookItem;

/**
 * One entry of a rank list: cover, name and, when asked, its place in the rank (1, 2, 3 ...).
 */
public class RankingChildItemViewHolder extends RecyclerView.ViewHolder {

    private final SimpleDraweeView cover;
    private final TextView name;
    private final TextView rank;

    public RankingChildItemViewHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.iv_classify_icon);
        name = itemView.findViewById(R.id.tv_classify_name);
        rank = itemView.findViewById(R.id.tv_rank_type);
    }

    /** item: an AlbumDetial or a BookItem. */
    public void bindData(Object item, boolean showRankNumber) {
        // These stay null for any other item type; the cover then falls back to an empty string.
        String title = null;
        String coverUrl = null;
        if (item instanceof AlbumDetial) {
            title = ((AlbumDetial) item).getName();
            coverUrl = ((AlbumDetial) item).getCover();
        } else if (item instanceof BookItem) {
            title = ((BookItem) item).getName();
            coverUrl = ((BookItem) item).getCover();
        }
        name.setText(title);
        cover.setImageURI(coverUrl == null ? "" : coverUrl);
        rank.setVisibility(showRankNumber ? View.VISIBLE : View.GONE);
        // The number is the adapter position plus one, so the first row shows "1". It is written
        // even while hidden; showRankNumber only sets the visibility.
        rank.setText(String.valueOf(getAdapterPosition() + 1));
    }
}
