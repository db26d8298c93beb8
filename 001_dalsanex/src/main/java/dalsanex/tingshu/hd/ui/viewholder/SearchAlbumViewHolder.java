/*
 * Shows one album search result in a RecyclerView row and makes the row open the album's detail
 * screen. The constructor binds the views through ButterKnife and keeps the item view's Context.
 * bindAlbum then fills the views from an AlbumDetial, using that Context for label strings and for
 * starting the activity. It must be called after construction, since it is what sets the texts,
 * image, click listener and label visibility.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.constant.ContentType;
import dalsanex.tingshu.hd.event.SearchEvent;
import dalsanex.tingshu.hd.model.album.AlbumDetial;
import dalsanex.tingshu.hd.ui.DetailActivity;
import dalsanex.tingshu.hd.util.TagUtils;
import dalsanex.tingshu.lib.util.StringUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

public class SearchAlbumViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.iv_album_cover)
    SimpleDraweeView ivAlbumCover;
    @Bind(R.id.tv_cover_label)
    TextView tvCoverLabel;
    @Bind(R.id.tv_album_name)
    TextView tvAlbumName;
    @Bind(R.id.tv_album_type)
    TextView tvAlbumType;
    @Bind(R.id.tv_album_section)
    TextView tvAlbumSection;
    @Bind(R.id.tv_album_announcer)
    TextView tvAlbumAnnouncer;
    @Bind(R.id.tv_album_desc)
    TextView tvAlbumDesc;
    @Bind(R.id.layout_container)
    LinearLayout layoutContainer;

    private Context context;

    public SearchAlbumViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
    }

    public void bindAlbum(final AlbumDetial album) {
        tvAlbumName.setText(StringUtil.displayText(album.getName()));
        // A null cover becomes an empty string, so Uri.parse is never given null.
        ivAlbumCover.setImageURI(Uri.parse(album.getCover() != null ? album.getCover() : ""));
        // Each detail line is a string-resource prefix followed by the value, e.g. the label_type
        // text then the type name; the section count is appended as is, without
        // StringUtil.displayText.
        tvAlbumType.setText(context.getString(R.string.label_type) + StringUtil.displayText(album.getTypeName()));
        tvAlbumSection.setText(context.getString(R.string.label_periods) + album.getSections());
        tvAlbumAnnouncer.setText(context.getString(R.string.label_upload) + StringUtil.displayText(album.getNickName()));
        tvAlbumDesc.setText(StringUtil.displayDesc(album.getDescription()));
        layoutContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 marks an album detail page
                Intent intent = DetailActivity.createIntent(context, ContentType.ALBUM, album.getId());
                context.startActivity(intent);
                // The record event is posted after the activity start, carrying the album name for
                // any EventBus subscriber.
                EventBus.getDefault().post(new SearchEvent(SearchEvent.What.RECORD, album.getName()));
            }
        });

        // Visibility is set in both branches because a recycled holder keeps the previous row's
        // state.
        if (TagUtils.hasTag(album.getTags(), 1)) {
            tvCoverLabel.setVisibility(View.VISIBLE);
        } else {
            tvCoverLabel.setVisibility(View.GONE);
        }
    }
}
