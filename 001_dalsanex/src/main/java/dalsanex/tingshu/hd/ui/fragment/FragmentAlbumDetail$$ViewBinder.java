/*
 * Copies the eight views of the album detail layout into FragmentAlbumDetail's fields and nulls
 * them on unbind. Each field is found by resource id in the source, then cast to its declared
 * type. The quoted field name appears only in the failure reported when a required view is missing
 * or has another type. bind and unbind must cover the same fields, because unbind is what releases
 * the fragment's hold on the views.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;

/**
 * Generic over T, so the same binder serves FragmentAlbumDetail and any subclass of it.
 */
public class FragmentAlbumDetail$$ViewBinder<T extends FragmentAlbumDetail> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Cover and frame are bound separately because onDetailLoaded resizes both with the same
        // layout params.
        view = (View) finder.findRequiredView(source, R.id.iv_album_cover, "field 'albumCover'");
        target.albumCover = (ImageView) finder.castView(view, R.id.iv_album_cover, "field 'albumCover'");
        view = (View) finder.findRequiredView(source, R.id.iv_album_cover_frame, "field 'albumCoverFrame'");
        target.albumCoverFrame = (ImageView) finder.castView(view, R.id.iv_album_cover_frame, "field 'albumCoverFrame'");
        view = (View) finder.findRequiredView(source, R.id.tv_album_title, "field 'albumTitle'");
        target.albumTitle = (TextView) finder.castView(view, R.id.tv_album_title, "field 'albumTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_album_type, "field 'albumType'");
        target.albumType = (TextView) finder.castView(view, R.id.tv_album_type, "field 'albumType'");
        view = (View) finder.findRequiredView(source, R.id.tv_album_anchor, "field 'albumAnchor'");
        target.albumAnchor = (TextView) finder.castView(view, R.id.tv_album_anchor, "field 'albumAnchor'");
        view = (View) finder.findRequiredView(source, R.id.tv_album_update, "field 'albumUpdateTime'");
        target.albumUpdateTime = (TextView) finder.castView(view, R.id.tv_album_update, "field 'albumUpdateTime'");
        // The collect row is bound as a LinearLayout; it serves as the focusable, clickable
        // collect button.
        view = (View) finder.findRequiredView(source, R.id.ll_album_collect, "field 'llCollect'");
        target.llCollect = (LinearLayout) finder.castView(view, R.id.ll_album_collect, "field 'llCollect'");
        view = (View) finder.findRequiredView(source, R.id.tv_album_desc, "field 'albumDescription'");
        target.albumDescription = (TextView) finder.castView(view, R.id.tv_album_desc, "field 'albumDescription'");
    }

    /**
     * Clears every field that bind set, in the same set as bind.
     */
    @Override
    public void unbind(T target) {
        target.albumCover = null;
        target.albumCoverFrame = null;
        target.albumTitle = null;
        target.albumType = null;
        target.albumAnchor = null;
        target.albumUpdateTime = null;
        target.llCollect = null;
        target.albumDescription = null;
    }

}
