/*
 * Binds one row of a long album list inside a RoundConstrainLayout. The row holds cover, operate
 * and play-state images, a tag, a title and a listen-count text. inflate creates
 * R.layout.item_album_list_long and passes its root to bind. bind looks up the six children in
 * order and either builds the binding or throws with the ID of the first absent child.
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

public final class ItemAlbumListLongBinding implements ViewBinding {
  @NonNull
  public final RoundConstrainLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView operate;

  @NonNull
  public final ImageView playState;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalListenCount;

  public ItemAlbumListLongBinding(@NonNull RoundConstrainLayout rootView, @NonNull ImageView cover,
      @NonNull ImageView operate, @NonNull ImageView playState, @NonNull TextView tag,
      @NonNull TextView title, @NonNull TextView totalListenCount) {
    this.rootView = rootView;
    this.cover = cover;
    this.operate = operate;
    this.playState = playState;
    this.tag = tag;
    this.title = title;
    this.totalListenCount = totalListenCount;
  }

  @Override
  @NonNull
  public RoundConstrainLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumListLongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root itself is returned for bind; here parent only
    // supplies the layout parameters.
    View root = inflater.inflate(R.layout.item_album_list_long, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumListLongBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // After a break, id still holds the failing ID, and the message after the block reports it.
    missingId: {
      id = R.id.cover_item_album_list_long;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // This code, not the field names, decides which ID fills which field: operate is read from
      // R.id.cover, while cover uses R.id.cover_item_album_list_long.
      id = R.id.cover;
      ImageView operate = ViewBindings.findChildViewById(rootView, id);
      if (operate == null) {
        break missingId;
      }

      id = R.id.play_state;
      ImageView playState = ViewBindings.findChildViewById(rootView, id);
      if (playState == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // title comes from R.id.tv_desc and totalListenCount comes from R.id.title, so changing
      // either ID in the layout changes which field receives that view.
      id = R.id.tv_desc;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title;
      TextView totalListenCount = ViewBindings.findChildViewById(rootView, id);
      if (totalListenCount == null) {
        break missingId;
      }

      // The cast needs the root to be a RoundConstrainLayout.
      return new ItemAlbumListLongBinding((RoundConstrainLayout) rootView, cover, operate, playState,
          tag, title, totalListenCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
