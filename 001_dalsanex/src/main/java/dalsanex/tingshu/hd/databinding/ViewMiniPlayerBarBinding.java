/*
 * Holds typed references to the views of the view_mini_player_bar layout: a RoundConstrainLayout
 * root and three ImageViews. inflate builds the layout without attaching it, adds it to the parent
 * only if asked, and passes the root to bind. bind looks up each image by id and throws a
 * NullPointerException naming the first id it cannot find. backgroundLayout is not looked up by
 * id; it is the root cast again, so it and rootView are the same object.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.uikit.round.RoundConstrainLayout;

public final class ViewMiniPlayerBarBinding implements ViewBinding {
  @NonNull
  public final RoundConstrainLayout rootView;

  /**
   * Filled from the root itself in bind, so it is always the same view as rootView.
   */
  @NonNull
  public final RoundConstrainLayout backgroundLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  public ViewMiniPlayerBarBinding(@NonNull RoundConstrainLayout rootView,
      @NonNull RoundConstrainLayout backgroundLayout, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
  }

  @Override
  @NonNull
  public RoundConstrainLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMiniPlayerBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent only supplies layout params. When attachToParent
    // is true, parent must not be null, because addView is called on it next.
    View root = inflater.inflate(R.layout.view_mini_player_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMiniPlayerBarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // This cast runs before any id lookup. A root that is not a RoundConstrainLayout throws
      // ClassCastException here, not the missing-view error.
      RoundConstrainLayout backgroundLayout = (RoundConstrainLayout) rootView;

      // Lookups run in field order and stop at the first miss, so only that one id is reported
      // even if later ones are also absent.
      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null, so no field of the new binding is
      // null.
      return new ViewMiniPlayerBarBinding((RoundConstrainLayout) rootView, backgroundLayout,
          firstImage, secondImage, thirdImage);
    }
    // Reached only by a break. For example, a missing first_image is reported as
    // "dalsanex.tingshu.hd:id/first_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
