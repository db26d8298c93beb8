/*
 * Binds the single cover icon of a classify row to the holder's field with a required id lookup,
 * and clears that field on unbind.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.view.View;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;

public class ClassifyItemViewHolder$$ViewBinder<T extends ClassifyItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_classify_icon, "field 'iv_classify_icon'");
    target.iv_classify_icon = finder.castView(view, R.id.iv_classify_icon, "field 'iv_classify_icon'");

  }

  @Override
  public void unbind(T target) {
    target.iv_classify_icon = null;

  }
}
