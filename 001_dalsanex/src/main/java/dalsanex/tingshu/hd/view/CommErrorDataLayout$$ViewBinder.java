/*
 * Binds CommErrorDataLayout's views when ButterKnife.bind runs on it and routes the button's
 * clicks to its onClick. unbind clears the five view fields but leaves the click listener attached
 * to the button view.
 */
package dalsanex.tingshu.hd.view;

import android.view.View;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CommErrorDataLayout$$ViewBinder<T extends CommErrorDataLayout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_data_TextView, "field 'errorDataTextView'");
    target.errorDataTextView = finder.castView(view, R.id.error_data_TextView, "field 'errorDataTextView'");
    view = finder.findRequiredView(source, R.id.error_data_SubTextView, "field 'errorDataSubTextView'");
    target.errorDataSubTextView = finder.castView(view, R.id.error_data_SubTextView, "field 'errorDataSubTextView'");
    // The description names both the field and the method, because this one lookup serves the
    // field assignment and the click wiring below.
    view = finder.findRequiredView(source, R.id.error_data_Button, "field 'errorDataButton' and method 'onClick'");
    target.errorDataButton = finder.castView(view, R.id.error_data_Button, "field 'errorDataButton'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same lookup, cast and assignment as the pairs above, written as one expression.
    target.errorDataLayout = finder.castView(finder.findRequiredView(source, R.id.error_data_layout, "field 'errorDataLayout'"), R.id.error_data_layout, "field 'errorDataLayout'");
    target.place_view = finder.findRequiredView(source, R.id.place_view, "field 'place_view'");
  }

  @Override
  public void unbind(T target) {
    target.errorDataTextView = null;
    target.errorDataSubTextView = null;
    target.errorDataButton = null;
    target.errorDataLayout = null;
    target.place_view = null;
  }
}
