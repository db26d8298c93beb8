/*
 * Binds the child views of CommNetErrorLayout by resource id, casting each to its field type. The
 * reload button is wired to the target's onClick through a debouncing listener. unbind clears the
 * same five fields.
 */
package dalsanex.tingshu.hd.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CommNetErrorLayout$$ViewBinder<T extends CommNetErrorLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.netErrorTextView, "field 'netErrorTextView'");
    target.netErrorTextView = finder.castView(view, R.id.netErrorTextView, "field 'netErrorTextView'");
    view = finder.findRequiredView(source, R.id.netErrorSubTextView, "field 'netErrorSubTextView'");
    target.netErrorSubTextView = finder.castView(view, R.id.netErrorSubTextView, "field 'netErrorSubTextView'");
    // findRequiredView fails with the given description if the id is absent, so the inflated
    // layout must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.netErrorButton, "field 'netErrorButton' and method 'onClick'");
    target.netErrorButton = finder.castView(view, R.id.netErrorButton, "field 'netErrorButton'");
    // The debouncing listener collapses rapid repeat taps, so each burst reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.netErrorLayout, "field 'netErrorLayout'");
    target.netErrorLayout = finder.castView(view, R.id.netErrorLayout, "field 'netErrorLayout'");
    view = finder.findRequiredView(source, R.id.place_view, "field 'place_view'");
    // place_view is declared as a plain View, so no cast is needed.
    target.place_view = view;
  }

  /**
   * Only the fields are nulled; the click listener stays attached to the button.
   */
  @Override public void unbind(T target) {
    target.netErrorTextView = null;
    target.netErrorSubTextView = null;
    target.netErrorButton = null;
    target.netErrorLayout = null;
    target.place_view = null;
  }
}
