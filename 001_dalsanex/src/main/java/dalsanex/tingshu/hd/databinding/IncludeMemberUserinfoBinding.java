/*
 * Binds a ConstraintLayout root with six child views: a CircleImageView, four TextViews and an
 * ImageView. bind finds each by id in declaration order and stops at the first one that is
 * missing. Callers get either a binding whose fields are all non-null or a NullPointerException
 * naming that id; unlike the login bindings here, this one has no nested binding and no check box.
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
import dalsanex.tingshu.hd.views.widget.CircleImageView;

public final class IncludeMemberUserinfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as CircleImageView, so a view of another class under avatar_image makes bind fail with
   * ClassCastException rather than return null.
   */
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView expireText;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TextView actionText;

  public IncludeMemberUserinfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImage, @NonNull TextView nameText,
      @NonNull TextView levelText, @NonNull TextView expireText, @NonNull ImageView vipIcon,
      @NonNull TextView actionText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.levelText = levelText;
    this.expireText = expireText;
    this.vipIcon = vipIcon;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMemberUserinfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Example: if avatar_image, name_text and level_text resolve but expire_text does not, the
    // break leaves id equal to R.id.expire_text, and vip_icon and action_text are never searched.
    missingId: {
      id = R.id.avatar_image;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.level_text;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.expire_text;
      TextView expireText = ViewBindings.findChildViewById(rootView, id);
      if (expireText == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new IncludeMemberUserinfoBinding((ConstraintLayout) rootView, avatarImage, nameText,
          levelText, expireText, vipIcon, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
