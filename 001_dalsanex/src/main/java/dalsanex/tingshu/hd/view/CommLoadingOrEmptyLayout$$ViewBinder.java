/*
 * Binds CommLoadingOrEmptyLayout's four state panels by id when ButterKnife.bind runs on it,
 * casting each to its own panel class; unbind clears all four references.
 */
package dalsanex.tingshu.hd.view;

import android.view.View;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;

public class CommLoadingOrEmptyLayout$$ViewBinder<T extends CommLoadingOrEmptyLayout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView throws if the view at an id is not the field's panel class, so the layout must
    // place exactly these custom views at these ids.
    view = finder.findRequiredView(source, R.id.comm_net_error_layout, "field 'mCommNetErrorLayout'");
    target.mCommNetErrorLayout = finder.castView(view, R.id.comm_net_error_layout, "field 'mCommNetErrorLayout'");
    view = finder.findRequiredView(source, R.id.comm_empty_data_layout, "field 'mCommEmptyDataLayout'");
    target.mCommEmptyDataLayout = finder.castView(view, R.id.comm_empty_data_layout, "field 'mCommEmptyDataLayout'");
    view = finder.findRequiredView(source, R.id.comm_loading_layout, "field 'mCommLoadingLayout'");
    target.mCommLoadingLayout = finder.castView(view, R.id.comm_loading_layout, "field 'mCommLoadingLayout'");
    // The id is spelled comn_error_data_layout, and the layout has to use that same spelling.
    view = finder.findRequiredView(source, R.id.comn_error_data_layout, "field 'mCommErrorDataLayout'");
    target.mCommErrorDataLayout = finder.castView(view, R.id.comn_error_data_layout, "field 'mCommErrorDataLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mCommNetErrorLayout = null;
    target.mCommEmptyDataLayout = null;
    target.mCommLoadingLayout = null;
    target.mCommErrorDataLayout = null;
  }
}
