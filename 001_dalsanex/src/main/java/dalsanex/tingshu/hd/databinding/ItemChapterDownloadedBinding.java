/*
 * Binds one row of the downloaded chapter list in a RoundConstrainLayout. The row has indicator
 * and operate images, duration, state, title and info texts, and a divider view. inflate creates
 * R.layout.item_chapter_downloaded and passes the new root to bind. bind looks up the seven
 * children in a fixed order and either builds the binding or throws with the resource name of the
 * first missing one.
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

public final class ItemChapterDownloadedBinding implements ViewBinding {
  @NonNull
  public final RoundConstrainLayout rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final TextView info;

  @NonNull
  public final ImageView operate;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView title;

  /**
   * The constructor parameter order (indicator, operate, duration, state, title, info, divider)
   * differs from the field declaration order, so callers that pass arguments by position must
   * follow this list.
   */
  public ItemChapterDownloadedBinding(@NonNull RoundConstrainLayout rootView,
      @NonNull ImageView indicator, @NonNull ImageView operate, @NonNull TextView duration,
      @NonNull TextView state, @NonNull TextView title, @NonNull TextView info,
      @NonNull View divider) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.operate = operate;
    this.duration = duration;
    this.state = state;
    this.title = title;
    this.info = info;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RoundConstrainLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the row root itself comes back for bind; parent only supplies
    // the layout parameters.
    View root = inflater.inflate(R.layout.item_chapter_downloaded, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterDownloadedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the view that was missing. For
    // example, if indicator and operate exist but duration does not, the message reports
    // R.id.duration.
    missingId: {
      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.operate;
      ImageView operate = ViewBindings.findChildViewById(rootView, id);
      if (operate == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // The title field is read from R.id.tv_title.
      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // divider is found by R.id.divider_item_chapter_downloaded, and any View type is accepted
      // for it.
      id = R.id.divider_item_chapter_downloaded;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // rootView must be a RoundConstrainLayout for this cast to succeed.
      return new ItemChapterDownloadedBinding((RoundConstrainLayout) rootView, indicator, operate,
          duration, state, title, info, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
