/*
 * Binds one album entry on an author's album list: a cover image, a play count and a title inside
 * a RoundConstrainLayout. inflate creates R.layout.item_author_album_list and hands its root to
 * bind. bind resolves the three children and builds the binding, or throws with the name of the
 * first ID it could not find.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.uikit.round.RoundConstrainLayout;

public final class ItemAuthorAlbumListBinding implements ViewBinding {
  @NonNull
  public final RoundConstrainLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView playCount;

  @NonNull
  public final TextView title;

  public ItemAuthorAlbumListBinding(@NonNull RoundConstrainLayout rootView,
      @NonNull ImageView cover, @NonNull TextView playCount, @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.playCount = playCount;
    this.title = title;
  }

  @Override
  @NonNull
  public RoundConstrainLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthorAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row's own root for bind, and parent still
    // supplies its layout parameters.
    View root = inflater.inflate(R.layout.item_author_album_list, parent, false);
    // Attaching by hand means parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuthorAlbumListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the ID being looked up, so a break leaves the failing ID for the exception message,
    // for example R.id.playCount if only the cover was found.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.playCount;
      TextView playCount = ViewBindings.findChildViewById(rootView, id);
      if (playCount == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the root to be a RoundConstrainLayout.
      return new ItemAuthorAlbumListBinding((RoundConstrainLayout) rootView, cover, playCount,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
