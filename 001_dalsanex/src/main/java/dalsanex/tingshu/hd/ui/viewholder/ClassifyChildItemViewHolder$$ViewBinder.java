/*
 * Looks up the four views of a classify child row by id and stores them in the holder's fields,
 * then clears those fields again on unbind. Each lookup is required, so a layout missing one of
 * these ids fails during binding rather than leaving a null field.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.view.View;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;

public class ClassifyChildItemViewHolder$$ViewBinder<T extends ClassifyChildItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_classify_icon, "field 'iv_classify_icon'");
    target.iv_classify_icon = finder.castView(view, R.id.iv_classify_icon, "field 'iv_classify_icon'");

    // The overlay is kept as a plain View, so no cast is needed.
    view = (View) finder.findRequiredView(source, R.id.overburden, "field 'overburdenView'");
    target.overburdenView = view;

    view = (View) finder.findRequiredView(source, R.id.tv_classify_name, "field 'tv_classify_name'");
    target.tv_classify_name = finder.castView(view, R.id.tv_classify_name, "field 'tv_classify_name'");

    view = (View) finder.findRequiredView(source, R.id.tv_cover_label, "field 'tv_cover_label'");
    target.tv_cover_label = finder.castView(view, R.id.tv_cover_label, "field 'tv_cover_label'");

  }

  @Override
  public void unbind(T target) {
    target.iv_classify_icon = null;
    target.overburdenView = null;
    target.tv_classify_name = null;
    target.tv_cover_label = null;

  }
}
