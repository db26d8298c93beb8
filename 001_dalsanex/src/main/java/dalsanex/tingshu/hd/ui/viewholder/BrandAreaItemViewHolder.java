/*
 * Holds one brand-area cell and fills it from a BookItem. The constructor binds the views once,
 * and bindItem runs on every reuse. bindItem sets the name, picks a resized or raw cover URI by
 * entity type, and shows the label only when the item has a tag of type 1.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.model.book.BookItem;
import dalsanex.tingshu.hd.util.ScreenUtil;
import dalsanex.tingshu.lib.util.StringUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public class BrandAreaItemViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.iv_album_cover)
    SimpleDraweeView iv_album_cover;

    @Bind(R.id.tv_cover_label)
    TextView tv_label;

    @Bind(R.id.tv_album_name)
    TextView tv_album_name;

    View rootView;
    Context context;

    public BrandAreaItemViewHolder(View itemView) {
        super(itemView);
        // Binding through BrandAreaItemViewHolder$$ViewBinder must happen before bindItem, which
        // writes to all three fields.
        ButterKnife.bind(this, itemView);
        this.rootView = itemView;
        context = itemView.getContext();
    }

    public void bindItem(BookItem bookItem) {

        String name = bookItem.name;
        String cover = bookItem.cover;

        tv_album_name.setText(name);
        // Whatever StringUtil.isEmpty treats as empty is replaced by an empty string before a
        // cover URI is built from it.
        if (StringUtil.isEmpty(cover)) {
            cover = "";
        }
        // Entity type 0 asks ScreenUtil.getResizedCover for the "_180x254" variant; any other type
        // uses the cover string as given.
        if (bookItem.getEntityType() == 0) {
            iv_album_cover.setImageURI(ScreenUtil.getResizedCover(cover, "_180x254"));
        } else {
            iv_album_cover.setImageURI(Uri.parse(cover));
        }

        boolean hasLabel = false; //默认不加标签
        // The scan stops at the first tag whose type is 1. A null or empty tag list leaves
        // hasLabel false.
        if (bookItem.getTags() != null && bookItem.getTags().size() > 0) {
            for (int i = 0; i < bookItem.getTags().size(); i++) {
                if (bookItem.getTags().get(i).type == 1) {
                    hasLabel = true;
                    break;
                }
            }
        }
        // Both branches set visibility because a recycled holder still shows the previous item's
        // label state.
        if (hasLabel) {
            tv_label.setVisibility(View.VISIBLE);
        } else {
            tv_label.setVisibility(View.GONE);
        }
    }


}
