/*
 * Binds the brand-area cell's cover image, label and name views from the item view into the
 * holder's fields, failing if any of the three ids is missing. unbind clears the same three
 * fields.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.view.View;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;

public class BrandAreaItemViewHolder$$ViewBinder<T extends BrandAreaItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_album_cover, "field 'iv_album_cover'");
    target.iv_album_cover = finder.castView(view, R.id.iv_album_cover, "field 'iv_album_cover'");
    // The field tv_label is filled from R.id.tv_cover_label, whose name differs from the field's.
    view = finder.findRequiredView(source, R.id.tv_cover_label, "field 'tv_label'");
    target.tv_label = finder.castView(view, R.id.tv_cover_label, "field 'tv_label'");
    view = finder.findRequiredView(source, R.id.tv_album_name, "field 'tv_album_name'");
    target.tv_album_name = finder.castView(view, R.id.tv_album_name, "field 'tv_album_name'");
  }

  @Override
  public void unbind(T target) {
    target.iv_album_cover = null;
    target.tv_label = null;
    target.tv_album_name = null;
  }
}
