/*
 * Fills one cell of the mine lists from either of two model types. The three views are looked up
 * once in the constructor and reused on every bind.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.model.TagItem;
import dalsanex.tingshu.hd.model.album.AlbumDetial;
import dalsanex.tingshu.hd.model.book.BookItem;
import dalsanex.tingshu.hd.util.TagUtils;

/**
 * One album or book of the "mine" lists (recent plays, collections): cover, name and the
 * boutique label.
 */
public class MineChildItemViewHolder extends RecyclerView.ViewHolder {

    private final SimpleDraweeView cover;
    private final TextView name;
    private final TextView label;

    public MineChildItemViewHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.iv_album_cover);
        name = itemView.findViewById(R.id.tv_album_name);
        label = itemView.findViewById(R.id.tv_cover_label);
    }

    /** item: an AlbumDetial or a BookItem. */
    public void bindData(Object item) {
        // These stay null when item is neither type; the cover URI then falls back to an empty
        // string.
        String title = null;
        String coverUrl = null;
        List<TagItem> tags = null;
        if (item instanceof AlbumDetial) {
            AlbumDetial album = (AlbumDetial) item;
            title = album.getName();
            coverUrl = album.getCover();
            tags = album.getTags();
        } else if (item instanceof BookItem) {
            BookItem book = (BookItem) item;
            title = book.getName();
            coverUrl = book.getCover();
            tags = book.getTags();
        }
        name.setText(title);
        cover.setImageURI(coverUrl == null ? "" : coverUrl);
        // The label is shown only when TagUtils finds a TAG_BOUTIQUE tag. Otherwise it is set to
        // GONE, so a recycled cell does not keep the label of an earlier item.
        label.setVisibility(TagUtils.hasTagType(tags, TagItem.TAG_BOUTIQUE) ? View.VISIBLE : View.GONE);
    }
}
