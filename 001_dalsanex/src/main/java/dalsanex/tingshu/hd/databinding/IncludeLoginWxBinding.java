/*
 * Binds a ConstraintLayout-rooted layout that holds a check box, a text view, an embedded subtree
 * and a tip text, and exposes the subtree as an IncludeLoginQrcodeBigBinding. bind resolves the
 * ids in order and hands the embedded view to that class's bind, so a failure inside the nested
 * tree throws from there before login_wx_tip_text is checked.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.views.widget.CustomDrawableSizeCheckBox;

public final class IncludeLoginWxBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomDrawableSizeCheckBox checkBox;

  @NonNull
  public final TextView textView;

  /**
   * Its getRoot is the child found under login_wx_qrcode, not this binding's root.
   */
  @NonNull
  public final IncludeLoginQrcodeBigBinding qrcodeBinding;

  @NonNull
  public final TextView tipText;

  public IncludeLoginWxBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomDrawableSizeCheckBox checkBox, @NonNull TextView textView,
      @NonNull IncludeLoginQrcodeBigBinding qrcodeBinding, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.textView = textView;
    this.qrcodeBinding = qrcodeBinding;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoginWxBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.login_wx_check_box;
      CustomDrawableSizeCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.login_wx_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.login_wx_qrcode;
      View qrcodeBinding = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeBinding == null) {
        break missingId;
      }
      // The nested bind casts the found child to ConstraintLayout and checks its eight ids; any
      // failure there throws directly and this method does not continue.
      IncludeLoginQrcodeBigBinding binding_qrcodeBinding = IncludeLoginQrcodeBigBinding.bind(qrcodeBinding);

      id = R.id.login_wx_tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      return new IncludeLoginWxBinding((ConstraintLayout) rootView, checkBox, textView,
          binding_qrcodeBinding, tipText);
    }
    // id holds the last id tried, so when login_wx_tip_text is missing the message names it even
    // though the nested binding was already built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
