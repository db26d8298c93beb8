/*
 * Binds an AI player panel layout with several parts: a header with cover image, title and close
 * icon, a rounded panel with status text, a list area holding a CustomRecyclerView, and a nested
 * urge panel. inflate creates the tree from R.layout.layout_player_ai_4 and calls bind, which
 * looks up ten child ids in a fixed order. bind then hands the urgePanel view to
 * LayoutPlayerUrge4Binding.bind, so the nested layout gets its own binding object. Any missing id
 * ends the lookups and is reported by resource name in a NullPointerException.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.uikit.round.RoundLinearLayout;
import dalsanex.tingshu.hd.views.CustomRecyclerView;

import dalsanex.tingshu.hd.R;

public final class LayoutPlayerAi4Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RelativeLayout coverLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RoundLinearLayout roundPanel;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final CustomRecyclerView recyclerView;

  /**
   * Not a view but the binding of the nested urge panel, reached as urgeBinding.getRoot() or
   * through its own fields.
   */
  @NonNull
  public final LayoutPlayerUrge4Binding urgeBinding;

  public LayoutPlayerAi4Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull RelativeLayout coverLayout,
      @NonNull ImageView coverImage, @NonNull TextView titleText, @NonNull ImageView closeIcon,
      @NonNull RoundLinearLayout roundPanel, @NonNull TextView statusText,
      @NonNull LinearLayout listLayout, @NonNull CustomRecyclerView recyclerView,
      @NonNull LayoutPlayerUrge4Binding urgeBinding) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.coverLayout = coverLayout;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.closeIcon = closeIcon;
    this.roundPanel = roundPanel;
    this.statusText = statusText;
    this.listLayout = listLayout;
    this.recyclerView = recyclerView;
    this.urgeBinding = urgeBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerAi4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, and the addView branch below then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_player_ai_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerAi4Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.coverLayout;
      RelativeLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      // This title id has a layout suffix, so it differs from the plain title_text id that the pay
      // success bindings use.
      id = R.id.titleText_layout_player_ai_4;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.roundPanel;
      RoundLinearLayout roundPanel = ViewBindings.findChildViewById(rootView, id);
      if (roundPanel == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.listLayout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // urgePanel is first checked for presence as a plain View, so a missing panel is reported by
      // this id rather than by a failure inside the nested bind.
      id = R.id.urgePanel;
      View urgePanel = ViewBindings.findChildViewById(rootView, id);
      if (urgePanel == null) {
        break missingId;
      }
      // The nested bind casts urgePanel to LinearLayout and requires urgeTitle and urgeButton
      // beneath it. If one is absent, its own NullPointerException propagates out of this method,
      // and the message names that inner id, not urgePanel.
      LayoutPlayerUrge4Binding urgeBinding = LayoutPlayerUrge4Binding.bind(urgePanel);

      // The root must be a ConstraintLayout, and the cast runs only after every lookup above,
      // including the nested one, has succeeded.
      return new LayoutPlayerAi4Binding((ConstraintLayout) rootView, headerLayout, coverLayout,
          coverImage, titleText, closeIcon, roundPanel, statusText, listLayout, recyclerView,
          urgeBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
