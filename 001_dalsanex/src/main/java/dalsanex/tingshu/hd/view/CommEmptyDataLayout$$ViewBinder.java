/*
 * Binds CommEmptyDataLayout's four @Bind fields when ButterKnife.bind is called on it. bind looks
 * up each id in source, casts the view to the field's type and assigns it, and unbind clears the
 * same fields.
 */
package dalsanex.tingshu.hd.view;

import android.view.View;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;

public class CommEmptyDataLayout$$ViewBinder<T extends CommEmptyDataLayout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent, so the inflated
    // layout must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.emptyDataImageView, "field 'emptyDataImageView'");
    target.emptyDataImageView = finder.castView(view, R.id.emptyDataImageView, "field 'emptyDataImageView'");
    view = finder.findRequiredView(source, R.id.emptyDataTextView, "field 'emptyDataTextView'");
    target.emptyDataTextView = finder.castView(view, R.id.emptyDataTextView, "field 'emptyDataTextView'");
    target.emptyDataLayout = finder.castView(finder.findRequiredView(source, R.id.emptyDataLayout, "field 'emptyDataLayout'"), R.id.emptyDataLayout, "field 'emptyDataLayout'");
    // place_view is declared as a plain View, so it is assigned without a cast.
    target.place_view = finder.findRequiredView(source, R.id.place_view, "field 'place_view'");
  }

  @Override
  public void unbind(T target) {
    target.emptyDataImageView = null;
    target.emptyDataTextView = null;
    target.emptyDataLayout = null;
    target.place_view = null;
  }
}
