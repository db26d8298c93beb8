/*
 * Binds the collapsible downloaded-album header: a rounded container, an image, a title and a
 * subtitle inside a ConstraintLayout root. Like the expanded header binding, it offers only bind,
 * so the caller must supply a view inflated elsewhere. Each child is resolved once into a final
 * field.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.uikit.round.RoundConstrainLayout;

import dalsanex.tingshu.hd.R;

public final class FragmentAlbumDownloadedDetailHeadCollapsibleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The rounded container is checked first, so when several children are absent the error names
   * the layout id.
   */
  @NonNull
  public final RoundConstrainLayout layout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public FragmentAlbumDownloadedDetailHeadCollapsibleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundConstrainLayout layout, @NonNull ImageView imageView,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.layout = layout;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumDownloadedDetailHeadCollapsibleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup searches the root's descendants, so a matching child nested at any depth below
    // the root is accepted. The first child not found ends the block.
    missingId: {
      id = R.id.layout;
      RoundConstrainLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast is deferred until all four children are found, so a wrong root type surfaces as
      // ClassCastException only when the layout is otherwise complete.
      return new FragmentAlbumDownloadedDetailHeadCollapsibleBinding((ConstraintLayout) rootView,
          layout, imageView, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
