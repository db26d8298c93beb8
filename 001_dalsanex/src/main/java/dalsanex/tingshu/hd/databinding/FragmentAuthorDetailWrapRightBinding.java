/*
 * Binds the right-hand wrapper of the author detail screen on a ConstraintLayout root. It holds a
 * FrameLayout container for nested content, an optional icon and a title text. inflate builds the
 * layout and delegates to bind, which resolves the children once into final fields.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

public final class FragmentAuthorDetailWrapRightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Null when the layout has no imageView child, so code that uses it must check first.
   */
  @Nullable
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  public FragmentAuthorDetailWrapRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @Nullable ImageView icon, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthorDetailWrapRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int root = R.layout.fragment_author_detail_wrap_right;
    View view = inflater.inflate(root, parent, false);
    // If the flag is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentAuthorDetailWrapRightBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing; the icon is optional.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Searched between the two required views without touching id, so if the title is then
      // missing, the message names tv_title, not imageView.
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.imageView);
      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // For example, a layout with container and tv_title but no imageView still binds, with icon
      // null.
      return new FragmentAuthorDetailWrapRightBinding((ConstraintLayout) rootView, container, icon,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
