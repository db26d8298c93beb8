/*
 * Binds the urge panel that LayoutPlayerAi4Binding nests, whose root is a LinearLayout holding a
 * title and a button text view. bind exposes the root twice, as rootView and as container, and
 * then resolves urgeTitle and urgeButton by id.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

public final class LayoutPlayerUrge4Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView urgeTitle;

  @NonNull
  public final TextView urgeButton;

  public LayoutPlayerUrge4Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView urgeTitle, @NonNull TextView urgeButton) {
    this.rootView = rootView;
    this.container = container;
    this.urgeTitle = urgeTitle;
    this.urgeButton = urgeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerUrge4Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // container is the root itself, not a child lookup, so it can never be reported missing. The
      // cast throws ClassCastException if the root is not a LinearLayout, and this happens before
      // any id check.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.urgeTitle;
      TextView urgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (urgeTitle == null) {
        break missingId;
      }

      id = R.id.urgeButton;
      TextView urgeButton = ViewBindings.findChildViewById(rootView, id);
      if (urgeButton == null) {
        break missingId;
      }

      // rootView and container end up as the same object.
      return new LayoutPlayerUrge4Binding((LinearLayout) rootView, container, urgeTitle,
          urgeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
