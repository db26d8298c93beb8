/*
 * Binds one card of the mine page from its position and that section's list, and shows only the
 * list's first element. The caller supplies the title view, while the cover and name views are
 * found in itemView.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.model.album.AlbumDetial;
import dalsanex.tingshu.hd.model.book.BookItem;

/**
 * One section card of the "mine" page (recent plays, collections, downloads): its title and the
 * newest entry of the section.
 */
public class HomeMineItemViewHolder extends RecyclerView.ViewHolder {

    private static final int[] TITLES = {R.string.mine_listen_recently, R.string.mine_collect, R.string.mine_download};

    private final TextView itemTitle;
    private final SimpleDraweeView cover;
    private final TextView name;

    public HomeMineItemViewHolder(View itemView, TextView itemTitle) {
        super(itemView);
        this.itemTitle = itemTitle;
        cover = itemView.findViewById(R.id.iv_album_cover);
        name = itemView.findViewById(R.id.tv_album_name);
    }

    /** item: the section's entries (a List of AlbumDetial/BookItem); position 1..3 = the section. */
    public void bindData(Object item, int position) {
        // Position 2 gives TITLES[1], mine_collect. Any other position leaves the title as it was,
        // which on a recycled card is the previous section's title.
        if (position >= 1 && position <= TITLES.length) {
            itemTitle.setText(TITLES[position - 1]);
        }
        // An empty list, a non-list or a first element of another type leaves title and cover
        // null, and both are then bound as empty strings.
        Object first = item instanceof List && !((List) item).isEmpty() ? ((List) item).get(0) : null;
        String title = null;
        String coverUrl = null;
        if (first instanceof AlbumDetial) {
            title = ((AlbumDetial) first).getName();
            coverUrl = ((AlbumDetial) first).getCover();
        } else if (first instanceof BookItem) {
            title = ((BookItem) first).getName();
            coverUrl = ((BookItem) first).getCover();
        }
        name.setText(title == null ? "" : title);
        cover.setImageURI(coverUrl == null ? "" : coverUrl);
    }
}
