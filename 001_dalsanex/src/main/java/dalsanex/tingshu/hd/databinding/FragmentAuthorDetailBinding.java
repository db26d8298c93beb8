/*
 * Binds the author detail layout, which has two FrameLayout slots, a primary container and a
 * secondary one, for content placed into them later. inflate builds the layout and hands it to
 * bind, which resolves both slots or throws.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

public final class FragmentAuthorDetailBinding implements ViewBinding {
  /**
   * The root is kept as a plain View, so bind accepts any root type the layout has, with no cast.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout secondaryContainer;

  public FragmentAuthorDetailBinding(@NonNull View rootView, @NonNull FrameLayout container,
      @NonNull FrameLayout secondaryContainer) {
    this.rootView = rootView;
    this.container = container;
    this.secondaryContainer = secondaryContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int root = R.layout.fragment_author_detail;
    // Passing the parent with false lets the inflater use the parent's layout params while
    // returning the inflated view itself, which bind needs. With true, the inflater would return
    // the parent instead.
    View view = inflater.inflate(root, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentAuthorDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container_fragment_author_detail;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.secondaryContainer;
      FrameLayout secondaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondaryContainer == null) {
        break missingId;
      }

      return new FragmentAuthorDetailBinding(rootView, container, secondaryContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
