/*
 * Binds a ConstraintLayout-rooted layout that holds a check box, a text view, an embedded subtree
 * and a footer text, and exposes the subtree as an IncludeLoginQrcodeBigBinding instead of a plain
 * View. bind resolves the four ids in order and hands the embedded view to
 * IncludeLoginQrcodeBigBinding.bind, so a failure inside that nested tree surfaces as that class's
 * exception before footer_text is looked up.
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

public final class IncludeLoginLrtsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomDrawableSizeCheckBox checkBox;

  @NonNull
  public final TextView textView;

  /**
   * Built from the view found under login_lrts_qrcode, so its getRoot is that child view, not this
   * binding's root.
   */
  @NonNull
  public final IncludeLoginQrcodeBigBinding qrcodeBinding;

  @NonNull
  public final TextView footerText;

  public IncludeLoginLrtsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomDrawableSizeCheckBox checkBox, @NonNull TextView textView,
      @NonNull IncludeLoginQrcodeBigBinding qrcodeBinding, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.textView = textView;
    this.qrcodeBinding = qrcodeBinding;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoginLrtsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.login_lrts_check_box;
      CustomDrawableSizeCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.login_lrts_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.login_lrts_qrcode;
      View qrcodeBinding = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeBinding == null) {
        break missingId;
      }
      // The nested bind requires the found child to be a ConstraintLayout holding all of its own
      // ids; if it is not, that call throws and this method never reaches the footer lookup.
      IncludeLoginQrcodeBigBinding binding_qrcodeBinding = IncludeLoginQrcodeBigBinding.bind(qrcodeBinding);

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new IncludeLoginLrtsBinding((ConstraintLayout) rootView, checkBox, textView,
          binding_qrcodeBinding, footerText);
    }
    // id is the last one tried, so a missing footer_text is reported by name even though the
    // qrcode subtree was already bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
