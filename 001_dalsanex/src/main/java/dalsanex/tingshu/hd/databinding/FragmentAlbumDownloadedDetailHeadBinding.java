/*
 * Holds typed references to the children of an album header whose root is a ConstraintLayout: an
 * image, an action button, a title and a subtitle. bind looks up each child by id once, so later
 * code reads fields instead of searching the tree. There is no inflate method, so the caller must
 * already have the root view.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.uikit.round.RoundTextView;

import dalsanex.tingshu.hd.R;

/**
 * Every field is final and set only by the constructor, so after bind returns a binding never
 * changes which views it points at.
 */
public final class FragmentAlbumDownloadedDetailHeadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RoundTextView actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public FragmentAlbumDownloadedDetailHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull RoundTextView actionButton,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order and stop at the first miss. For example, if tv_title is absent, the
   * image and the action button are found, then the error names tv_title and the subtitle is never
   * searched.
   */
  @NonNull
  public static FragmentAlbumDownloadedDetailHeadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageView_fragment_album_downloaded_detail_head;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.action_button;
      RoundTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText_fragment_album_downloaded_detail_head;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a ConstraintLayout
      // throws ClassCastException, not the missing-view error.
      return new FragmentAlbumDownloadedDetailHeadBinding((ConstraintLayout) rootView, imageView,
          actionButton, titleText, subtitleText);
    }
    // id still holds the value assigned just before the failed lookup, which is why each step sets
    // id before it searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
