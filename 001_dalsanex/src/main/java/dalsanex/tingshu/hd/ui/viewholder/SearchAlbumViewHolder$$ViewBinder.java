/*
 * Wires the eight views of a search album row into a SearchAlbumViewHolder and clears them again.
 * bind looks up each view by its resource id inside source and stores it, cast to the field's
 * type, in the matching field of target. unbind sets the same eight fields back to null so the
 * holder drops its view references. ButterKnife.bind in the holder's constructor is what drives
 * bind.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public class SearchAlbumViewHolder$$ViewBinder<T extends SearchAlbumViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception quoting the field text if the id is absent from
        // source, so a layout missing any of these ids stops binding at that view instead of
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.iv_album_cover, "field 'ivAlbumCover'");
        // castView takes its target type from the field being assigned, here SimpleDraweeView; a
        // view of another class makes it fail with the same field text.
        target.ivAlbumCover = finder.castView(view, R.id.iv_album_cover, "field 'ivAlbumCover'");
        view = finder.findRequiredView(source, R.id.tv_album_name, "field 'tvAlbumName'");
        target.tvAlbumName = finder.castView(view, R.id.tv_album_name, "field 'tvAlbumName'");
        view = finder.findRequiredView(source, R.id.tv_album_type, "field 'tvAlbumType'");
        target.tvAlbumType = finder.castView(view, R.id.tv_album_type, "field 'tvAlbumType'");
        view = finder.findRequiredView(source, R.id.tv_album_section, "field 'tvAlbumSection'");
        target.tvAlbumSection = finder.castView(view, R.id.tv_album_section, "field 'tvAlbumSection'");
        view = finder.findRequiredView(source, R.id.tv_album_announcer, "field 'tvAlbumAnnouncer'");
        target.tvAlbumAnnouncer = finder.castView(view, R.id.tv_album_announcer, "field 'tvAlbumAnnouncer'");
        view = finder.findRequiredView(source, R.id.tv_album_desc, "field 'tvAlbumDesc'");
        target.tvAlbumDesc = finder.castView(view, R.id.tv_album_desc, "field 'tvAlbumDesc'");
        view = finder.findRequiredView(source, R.id.layout_container, "field 'layoutContainer'");
        target.layoutContainer = finder.castView(view, R.id.layout_container, "field 'layoutContainer'");
        view = finder.findRequiredView(source, R.id.tv_cover_label, "field 'tvCoverLabel'");
        target.tvCoverLabel = finder.castView(view, R.id.tv_cover_label, "field 'tvCoverLabel'");
    }

    @Override public void unbind(T target) {
        target.ivAlbumCover = null;
        target.tvAlbumName = null;
        target.tvAlbumType = null;
        target.tvAlbumSection = null;
        target.tvAlbumAnnouncer = null;
        target.tvAlbumDesc = null;
        target.layoutContainer = null;
        target.tvCoverLabel = null;
    }
}
