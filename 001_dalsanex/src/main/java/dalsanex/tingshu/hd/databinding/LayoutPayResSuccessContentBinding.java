/*
 * Binds a pay result success content layout, whose root is a CustomShadowLayout, to a title, an
 * action button and two more text views. inflate creates the tree from
 * R.layout.layout_pay_res_success_content and passes its root to bind. bind resolves four ids in
 * order and either returns a binding holding all of them or throws with the resource name of the
 * first missing id.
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

public final class LayoutPayResSuccessContentBinding implements ViewBinding {
  @NonNull
  public final CustomShadowLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextDrawableView actionButton;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView noteText;

  public LayoutPayResSuccessContentBinding(@NonNull CustomShadowLayout rootView,
      @NonNull TextView titleText, @NonNull TextDrawableView actionButton,
      @NonNull TextView amountText, @NonNull TextView noteText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.amountText = amountText;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public CustomShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPayResSuccessContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. The optional addView below then
    // attaches it, and that needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_pay_res_success_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPayResSuccessContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The title id carries a layout-specific suffix, unlike the shared title_text and noteText
      // ids looked up later.
      id = R.id.titleText_layout_pay_res_success_content;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // actionButton is typed TextDrawableView, so the view under this id must be that class or a
      // subclass, or the assignment fails with ClassCastException.
      id = R.id.actionButton;
      TextDrawableView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // This id and R.id.noteText are also bound by LayoutPayVipSuccessContentBinding, there as
      // titleText and noteText.
      id = R.id.title_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The cast needs a CustomShadowLayout root, and any other root type throws
      // ClassCastException even though every child was found.
      return new LayoutPayResSuccessContentBinding((CustomShadowLayout) rootView, titleText,
          actionButton, amountText, noteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
