/*
 * Binds one entry of a downloaded chapter detail list. Its ConstraintLayout root holds a
 * RoundConstrainLayout background, an icon, a title, a description and a divider view. inflate
 * creates R.layout.item_chapter_downloaded_detail and passes the root to bind. bind checks the
 * five children in order and either returns the binding or throws with the first missing ID.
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
import dalsanex.tingshu.hd.uikit.round.RoundConstrainLayout;

public final class ItemChapterDownloadedDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A child of the root, not the root itself; it is looked up by R.id.background.
   */
  @NonNull
  public final RoundConstrainLayout background;

  @NonNull
  public final TextView desc;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * The constructor takes desc before title, unlike the field declaration order.
   */
  public ItemChapterDownloadedDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundConstrainLayout background, @NonNull ImageView icon, @NonNull TextView desc,
      @NonNull TextView title, @NonNull View divider) {
    this.rootView = rootView;
    this.background = background;
    this.icon = icon;
    this.desc = desc;
    this.title = title;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterDownloadedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false gives bind the entry's own root, while parent only
    // supplies the layout parameters.
    View root = inflater.inflate(R.layout.item_chapter_downloaded_detail, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterDownloadedDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the ID of the current lookup, so a break leaves the missing view's ID for the
    // exception message.
    missingId: {
      id = R.id.background;
      RoundConstrainLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The icon field is read from R.id.image_view.
      id = R.id.image_view;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // The title field is read from R.id.tv_title.
      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, while the background child must be a
      // RoundConstrainLayout.
      return new ItemChapterDownloadedDetailBinding((ConstraintLayout) rootView, background, icon,
          desc, title, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
