/*
 * Binds the fragment_split_part layout, a ConstraintLayout holding a left and a right FrameLayout,
 * to typed fields. inflate builds the layout and passes its root to bind. bind resolves
 * content_left and then content_right, and either returns the holder or throws with the resource
 * name of the id that was missing.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

public final class FragmentSplitPartBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentLeft;

  @NonNull
  public final FrameLayout contentRight;

  public FragmentSplitPartBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentLeft, @NonNull FrameLayout contentRight) {
    this.rootView = rootView;
    this.contentLeft = contentLeft;
    this.contentRight = contentRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplitPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated layout root, not parent, reaches bind; setting
    // attachToParent to true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_split_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplitPartBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.content_left;
      FrameLayout contentLeft = ViewBindings.findChildViewById(rootView, id);
      if (contentLeft == null) {
        break missingId;
      }

      id = R.id.content_right;
      FrameLayout contentRight = ViewBindings.findChildViewById(rootView, id);
      if (contentRight == null) {
        break missingId;
      }

      // Both panes exist at this point; the root must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new FragmentSplitPartBinding((ConstraintLayout) rootView, contentLeft, contentRight);
    }
    // id holds the failed lookup: content_left if the first search returned null, or content_right
    // if only the second did.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
