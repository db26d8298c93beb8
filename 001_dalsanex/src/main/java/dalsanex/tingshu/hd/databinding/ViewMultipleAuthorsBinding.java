/*
 * Gives typed access to the view_multiple_authors layout: a ConstraintLayout root holding three
 * avatar ImageViews and one TextView. inflate creates the view tree detached, adds it to parent
 * only when attachToParent is true, then hands the root to bind. bind resolves the four children
 * by id in a fixed order. It either returns a binding with every field filled or throws a
 * NullPointerException naming the first id not found.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

public final class ViewMultipleAuthorsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstAvatar;

  @NonNull
  public final ImageView secondAvatar;

  @NonNull
  public final ImageView thirdAvatar;

  @NonNull
  public final TextView authorsText;

  public ViewMultipleAuthorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstAvatar, @NonNull ImageView secondAvatar,
      @NonNull ImageView thirdAvatar, @NonNull TextView authorsText) {
    this.rootView = rootView;
    this.firstAvatar = firstAvatar;
    this.secondAvatar = secondAvatar;
    this.thirdAvatar = thirdAvatar;
    this.authorsText = authorsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMultipleAuthorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params. A null parent is
    // allowed only when attachToParent is false, since addView is called on it otherwise.
    View root = inflater.inflate(R.layout.view_multiple_authors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMultipleAuthorsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // Order matters only for reporting: if first_avatar and authors_text are both missing,
      // first_avatar is the one named.
      id = R.id.first_avatar;
      ImageView firstAvatar = ViewBindings.findChildViewById(rootView, id);
      if (firstAvatar == null) {
        break missingId;
      }

      id = R.id.second_avatar;
      ImageView secondAvatar = ViewBindings.findChildViewById(rootView, id);
      if (secondAvatar == null) {
        break missingId;
      }

      id = R.id.third_avatar;
      ImageView thirdAvatar = ViewBindings.findChildViewById(rootView, id);
      if (thirdAvatar == null) {
        break missingId;
      }

      id = R.id.authors_text;
      TextView authorsText = ViewBindings.findChildViewById(rootView, id);
      if (authorsText == null) {
        break missingId;
      }

      // The root cast is unchecked until here. A root that is not a ConstraintLayout throws
      // ClassCastException after all four lookups succeed.
      return new ViewMultipleAuthorsBinding((ConstraintLayout) rootView, firstAvatar, secondAvatar,
          thirdAvatar, authorsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
