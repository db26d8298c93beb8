/*
 * Shows one album tile. bindAlbum writes the album name, loads the cover from its URL and shows
 * the cover label only for albums that carry a tag of type 1.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.model.album.AlbumDetial;
import dalsanex.tingshu.hd.util.TagUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public class RecommendAlbumViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.iv_album_cover)
    SimpleDraweeView ivAlbumCover;
    @Bind(R.id.tv_album_name)
    TextView tvAlbumName;
    @Bind(R.id.layout_album)
    RelativeLayout layoutAlbum;
    @Bind(R.id.tv_cover_label)
    TextView tv_cover_label;

    private Context context;

    public RecommendAlbumViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
    }

    public void bindAlbum(AlbumDetial albumDetial) {
        tvAlbumName.setText(albumDetial.getName() == null ? "" : albumDetial.getName());

        // A null name or cover is turned into an empty string, so neither setText nor Uri.parse
        // receives null.
        String coverUrl = albumDetial.getCover() == null ? "" : albumDetial.getCover();
        // 加载封面
        ivAlbumCover.setImageURI(Uri.parse(coverUrl));

        // 标签
        if(TagUtils.hasTagType(albumDetial.getTags(),1))
        {
            // Visibility is set in both branches, so a recycled holder never keeps a label left
            // from an earlier album.
            tv_cover_label.setVisibility(View.VISIBLE);
        }else
        {
            tv_cover_label.setVisibility(View.GONE);
        }
    }
}
