/*
 * Binds a VIP pay success content layout to its action button, title and note views under a
 * CustomShadowLayout root. The flow matches LayoutPayResSuccessContentBinding: inflate builds from
 * R.layout.layout_pay_vip_success_content, then bind checks actionButton, title_text and noteText
 * in that order. It throws NullPointerException with the name of the first missing id.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.uikit.CustomShadowLayout;
import dalsanex.tingshu.hd.views.widget.TextDrawableView;

import dalsanex.tingshu.hd.R;

public final class LayoutPayVipSuccessContentBinding implements ViewBinding {
  @NonNull
  public final CustomShadowLayout rootView;

  @NonNull
  public final TextDrawableView actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView noteText;

  public LayoutPayVipSuccessContentBinding(@NonNull CustomShadowLayout rootView,
      @NonNull TextDrawableView actionButton, @NonNull TextView titleText,
      @NonNull TextView noteText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public CustomShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPayVipSuccessContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned, and attaching is left to the branch
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_pay_vip_success_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPayVipSuccessContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.actionButton;
      TextDrawableView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // title_text fills titleText here, while LayoutPayResSuccessContentBinding stores the same
      // id as amountText.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // All three views were found, and the root must itself be a CustomShadowLayout for this cast
      // to succeed.
      return new LayoutPayVipSuccessContentBinding((CustomShadowLayout) rootView, actionButton,
          titleText, noteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
