/*
 * Binds one row of a short album list with a ConstraintLayout root: a cover, an indicator, a
 * play-state image and a title text. bind is the only way in. It expects the row view to exist
 * already, finds the four children in order, and throws with the missing ID if any of them is
 * absent.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

public final class ItemAlbumListShortBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final ImageView playState;

  @NonNull
  public final TextView title;

  /**
   * In the constructor, title comes before playState, which is not the order the fields are
   * declared in.
   */
  public ItemAlbumListShortBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cover,
      @NonNull ImageView indicator, @NonNull TextView title, @NonNull ImageView playState) {
    this.rootView = rootView;
    this.cover = cover;
    this.indicator = indicator;
    this.title = title;
    this.playState = playState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumListShortBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so after a break the exception names the first child that
    // could not be found.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.indicator_item_album_list_short;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The title field is read from R.id.tv_desc.
      id = R.id.tv_desc;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.playState;
      ImageView playState = ViewBindings.findChildViewById(rootView, id);
      if (playState == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemAlbumListShortBinding((ConstraintLayout) rootView, cover, indicator, title,
          playState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
