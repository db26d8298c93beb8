/*
 * Binds a layout rooted in a ConstraintLayout that holds three RoundTextView children to typed
 * fields. inflate always inflates the layout detached. It adds the root to the parent only when
 * asked, then passes it to bind. bind looks up each child by id in a fixed order. It stops at the
 * first child it cannot find and throws with that id's resource name.
 */
package dalsanex.tingshu.hd.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.uikit.R;
import dalsanex.tingshu.hd.uikit.round.RoundTextView;

public final class LayoutPlayerMaskColorViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView tvMask;

  @NonNull
  public final RoundTextView tvRankBg;

  @NonNull
  public final RoundTextView tvSecondBg;

  public LayoutPlayerMaskColorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView tvMask, @NonNull RoundTextView tvRankBg,
      @NonNull RoundTextView tvSecondBg) {
    this.rootView = rootView;
    this.tvMask = tvMask;
    this.tvRankBg = tvRankBg;
    this.tvSecondBg = tvSecondBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerMaskColorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the layout root as the value handed to
    // bind; when attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_player_mask_color_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerMaskColorViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tv_mask;
      RoundTextView tvMask = ViewBindings.findChildViewById(rootView, id);
      if (tvMask == null) {
        break missingId;
      }

      id = R.id.tv_rank_bg;
      RoundTextView tvRankBg = ViewBindings.findChildViewById(rootView, id);
      if (tvRankBg == null) {
        break missingId;
      }

      id = R.id.tv_second_bg;
      RoundTextView tvSecondBg = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondBg == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutPlayerMaskColorViewBinding((ConstraintLayout) rootView, tvMask, tvRankBg,
          tvSecondBg);
    }
    // id still holds the last id tried, so a missing tv_rank_bg, for example, is reported by that
    // name even though tv_mask was found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
