/*
 * Binds the author detail side panel on a ConstraintLayout root. It has an optional avatar, a
 * required icon, name and description texts, and an optional mini player bar. inflate creates the
 * view and calls bind. bind fills the required fields or throws, while the two optional fields
 * stay null when the layout lacks those views.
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

import dalsanex.tingshu.hd.views.widget.MiniPlayerBarView;

import dalsanex.tingshu.hd.R;

public final class FragmentAuthorDetailLeftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Null when the inflated tree has no view with id imageView, so callers must check it before
   * use.
   */
  @Nullable
  public final ImageView avatarImage;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView descriptionText;

  /**
   * Null when no view with id mini_player_bar exists, so it needs the same check as the avatar.
   */
  @Nullable
  public final MiniPlayerBarView miniPlayerBar;

  public FragmentAuthorDetailLeftBinding(@NonNull ConstraintLayout rootView,
      @Nullable ImageView avatarImage, @NonNull ImageView playIcon, @NonNull TextView nameText,
      @NonNull TextView descriptionText, @Nullable MiniPlayerBarView miniPlayerBar) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.playIcon = playIcon;
    this.nameText = nameText;
    this.descriptionText = descriptionText;
    this.miniPlayerBar = miniPlayerBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthorDetailLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int root = R.layout.fragment_author_detail_left;
    // Inflating against the parent without attaching keeps the parent's layout params and returns
    // the new view, which is what bind expects.
    View view = inflater.inflate(root, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentAuthorDetailLeftBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing;
    // the avatar and the mini player bar are optional.
    int id;
    missingId: {
      // This optional lookup does not assign id, so a missing avatar can never be the id named in
      // the exception.
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, R.id.imageView);
      id = R.id.cover;
      // The required play icon is read from the view with id cover.
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The bar is searched only after the icon and both texts are found, so a failing bind never
      // looks for it.
      MiniPlayerBarView miniPlayerBar = ViewBindings.findChildViewById(rootView, R.id.mini_player_bar);

      return new FragmentAuthorDetailLeftBinding((ConstraintLayout) rootView, avatarImage, playIcon,
          nameText, descriptionText, miniPlayerBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
