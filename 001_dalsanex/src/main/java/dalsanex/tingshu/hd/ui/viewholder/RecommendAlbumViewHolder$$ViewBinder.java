/*
 * Wires RecommendAlbumViewHolder's four fields to their layout views by id: the cover image, album
 * name, album layout and cover label. Each view is cast to its field's type, and findRequiredView
 * makes each one mandatory in the layout. unbind nulls all four fields, so the holder no longer
 * keeps the views.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.view.View;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;

public class RecommendAlbumViewHolder$$ViewBinder<T extends RecommendAlbumViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ivAlbumCover = finder.castView(((View) finder.findRequiredView(source, R.id.iv_album_cover, "field \'ivAlbumCover\'")), R.id.iv_album_cover, "field \'ivAlbumCover\'");
        target.tvAlbumName = finder.castView(((View) finder.findRequiredView(source, R.id.tv_album_name, "field \'tvAlbumName\'")), R.id.tv_album_name, "field \'tvAlbumName\'");
        target.layoutAlbum = finder.castView(((View) finder.findRequiredView(source, R.id.layout_album, "field \'layoutAlbum\'")), R.id.layout_album, "field \'layoutAlbum\'");
        target.tv_cover_label = finder.castView(((View) finder.findRequiredView(source, R.id.tv_cover_label, "field \'tv_cover_label\'")), R.id.tv_cover_label, "field \'tv_cover_label\'");
    }

    @Override
    public void unbind(T target) {
        target.ivAlbumCover = null;
        target.tvAlbumName = null;
        target.layoutAlbum = null;
        target.tv_cover_label = null;
    }
}
