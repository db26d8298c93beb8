/*
 * Holds typed references to the root ConstraintLayout of one layout and its five required
 * children: three text lines, an icon and a title. Callers read these views as fields instead of
 * looking them up one by one. There is no inflate method, so the layout has to exist already.
 * IncludeMineUserinfoBinding.bind creates this binding from its activateVip child view.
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

public final class IncludeMineActivateVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView first;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView second;

  @NonNull
  public final TextView third;

  @NonNull
  public final TextView title;

  public IncludeMineActivateVipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView first,
      @NonNull ImageView icon, @NonNull TextView second, @NonNull TextView third,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.first = first;
    this.icon = icon;
    this.second = second;
    this.third = third;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each required child by ID in a fixed order and returns a binding only when all five
   * are found. The first absent child ends the search.
   */
  @NonNull
  public static IncludeMineActivateVipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // was missing. For example, if first and icon are found but second is not, id is R.id.second
    // and the exception reports that resource name.
    missingId: {
      id = R.id.first;
      TextView first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.second;
      TextView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.third;
      TextView third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      // The title field is found by R.id.title_include_mine_activate_vip.
      id = R.id.title_include_mine_activate_vip;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout; any other type raises ClassCastException
      // here even when every child exists.
      return new IncludeMineActivateVipBinding((ConstraintLayout) rootView, first, icon, second,
          third, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
