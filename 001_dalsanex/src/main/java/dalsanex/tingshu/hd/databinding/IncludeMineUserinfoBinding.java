/*
 * Binds the user info card. Its RoundConstrainLayout root holds a background ConstraintLayout, a
 * circular avatar, VIP and near-expiry text, an expiry image and a nested activate-VIP section.
 * bind resolves the nested section first by passing its view to
 * IncludeMineActivateVipBinding.bind. It then finds the remaining five children, so a caller gets
 * the whole card, nested fields included, from one call. A missing child stops the search and
 * raises an exception that names its ID.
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
import dalsanex.tingshu.hd.views.widget.CircleImageView;

import dalsanex.tingshu.hd.R;

public final class IncludeMineUserinfoBinding implements ViewBinding {
  @NonNull
  public final RoundConstrainLayout rootView;

  /**
   * A nested binding whose root is the activateVip child; its text and icon views are reached
   * through this object.
   */
  @NonNull
  public final IncludeMineActivateVipBinding activateVip;

  @NonNull
  public final TextView almostExpire;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ImageView expireState;

  @NonNull
  public final TextView vipState;

  /**
   * The constructor parameter order (activateVip, background, avatar, almostExpire, vipState,
   * expireState) differs from the field declaration order.
   */
  public IncludeMineUserinfoBinding(@NonNull RoundConstrainLayout rootView,
      @NonNull IncludeMineActivateVipBinding activateVip, @NonNull ConstraintLayout background,
      @NonNull CircleImageView avatar, @NonNull TextView almostExpire,
      @NonNull TextView vipState, @NonNull ImageView expireState) {
    this.rootView = rootView;
    this.activateVip = activateVip;
    this.background = background;
    this.avatar = avatar;
    this.almostExpire = almostExpire;
    this.vipState = vipState;
    this.expireState = expireState;
  }

  @Override
  @NonNull
  public RoundConstrainLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMineUserinfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id names the lookup in progress, so a break leaves it pointing at the missing view for the
    // message below.
    missingId: {
      id = R.id.activateVip;
      View activateVip = ViewBindings.findChildViewById(rootView, id);
      if (activateVip == null) {
        break missingId;
      }
      // If the nested layout lacks one of its own children, IncludeMineActivateVipBinding.bind
      // throws with that child's ID before any of this layout's later IDs are checked.
      IncludeMineActivateVipBinding binding_activateVip = IncludeMineActivateVipBinding.bind(activateVip);

      // background is found by R.id.background_include_mine_userinfo, and the view found must be a
      // ConstraintLayout for the assignment to succeed.
      id = R.id.background_include_mine_userinfo;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.almostExpire;
      TextView almostExpire = ViewBindings.findChildViewById(rootView, id);
      if (almostExpire == null) {
        break missingId;
      }

      id = R.id.vipState;
      TextView vipState = ViewBindings.findChildViewById(rootView, id);
      if (vipState == null) {
        break missingId;
      }

      id = R.id.expireState;
      ImageView expireState = ViewBindings.findChildViewById(rootView, id);
      if (expireState == null) {
        break missingId;
      }

      // rootView must be a RoundConstrainLayout for this cast to succeed.
      return new IncludeMineUserinfoBinding((RoundConstrainLayout) rootView, binding_activateVip,
          background, avatar, almostExpire, vipState, expireState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
