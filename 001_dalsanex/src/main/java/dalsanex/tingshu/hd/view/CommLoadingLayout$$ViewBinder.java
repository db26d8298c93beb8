/*
 * Binds CommLoadingLayout's progress bar, animated image, tip text, container and bottom place
 * view when ButterKnife.bind runs on it; unbind clears the same five fields.
 */
package dalsanex.tingshu.hd.view;

import android.view.View;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;

public class CommLoadingLayout$$ViewBinder<T extends CommLoadingLayout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws if the inflated layout lacks the id, and castView throws if the
    // view found there is not of the field's type.
    view = finder.findRequiredView(source, R.id.loadingProgressBar, "field 'loadingProgressBar'");
    target.loadingProgressBar = finder.castView(view, R.id.loadingProgressBar, "field 'loadingProgressBar'");
    view = finder.findRequiredView(source, R.id.loadingProgressIv, "field 'loadingProgressIv'");
    target.loadingProgressIv = finder.castView(view, R.id.loadingProgressIv, "field 'loadingProgressIv'");
    view = finder.findRequiredView(source, R.id.loadingTextView, "field 'loadingTextView'");
    target.loadingTextView = finder.castView(view, R.id.loadingTextView, "field 'loadingTextView'");
    target.loadingLayout = finder.castView(finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'"), R.id.loadingLayout, "field 'loadingLayout'");
    // place_view is a plain View and is assigned without a cast.
    target.place_view = finder.findRequiredView(source, R.id.place_view, "field 'place_view'");
  }

  @Override
  public void unbind(T target) {
    target.loadingProgressBar = null;
    target.loadingProgressIv = null;
    target.loadingTextView = null;
    target.loadingLayout = null;
    target.place_view = null;
  }
}
