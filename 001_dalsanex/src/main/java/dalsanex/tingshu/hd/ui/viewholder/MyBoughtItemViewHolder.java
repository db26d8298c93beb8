/*
 * Binds one purchased book into a grid cell whose views are looked up once in the constructor.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.model.TagItem;
import dalsanex.tingshu.hd.model.book.BookItem;
import dalsanex.tingshu.hd.util.ScreenUtil;
import dalsanex.tingshu.hd.util.TagUtils;

/**
 * One bought book of the "my purchases" grid: cover, name and the boutique label.
 */
public class MyBoughtItemViewHolder extends RecyclerView.ViewHolder {

    private final SimpleDraweeView cover;
    private final TextView name;
    private final TextView label;

    public MyBoughtItemViewHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.iv_album_cover);
        name = itemView.findViewById(R.id.tv_album_name);
        label = itemView.findViewById(R.id.tv_cover_label);
    }

    /**
     * book must not be null, because its getters are called directly.
     */
    public void bindData(BookItem book) {
        name.setText(book.getName());
        // The cover URL goes through ScreenUtil.getResizedCover with the "_180x254" suffix before
        // it is loaded.
        cover.setImageURI(ScreenUtil.getResizedCover(book.getCover(), "_180x254"));
        // A missing boutique tag hides the label, which clears a label left by a recycled cell.
        label.setVisibility(TagUtils.hasTagType(book.getTags(), TagItem.TAG_BOUTIQUE) ? View.VISIBLE : View.GONE);
    }
}
