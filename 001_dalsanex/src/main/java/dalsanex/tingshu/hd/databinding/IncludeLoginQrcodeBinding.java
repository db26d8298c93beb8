/*
 * Holds eight child views of a ConstraintLayout root: a LinearLayout, a Group, two ImageViews, a
 * divider View, another ImageView, a TextView and a CustomDrawableSizeCheckBox. Its bind works the
 * same way as IncludeLoginQrcodeBigBinding's, but this class uses its own ids, most with a
 * login_qrcode_ prefix, and holds a divider where that class holds an overlay; none of the
 * bindings shown here nests it. bind checks the ids in field order and either returns a fully
 * populated instance or throws naming the first absent id.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.views.widget.CustomDrawableSizeCheckBox;

public final class IncludeLoginQrcodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * A ConstraintLayout Group draws nothing itself; a visibility change on it is applied to every
   * view it references.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView qrcodeImage;

  @NonNull
  public final ImageView scanImage;

  /**
   * Plain View type, so any widget under login_qrcode_divider_view binds without a cast failure.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final CustomDrawableSizeCheckBox checkBox;

  public IncludeLoginQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull Group group, @NonNull ImageView qrcodeImage,
      @NonNull ImageView scanImage, @NonNull View dividerView, @NonNull ImageView iconImage,
      @NonNull TextView tipText, @NonNull CustomDrawableSizeCheckBox checkBox) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.group = group;
    this.qrcodeImage = qrcodeImage;
    this.scanImage = scanImage;
    this.dividerView = dividerView;
    this.iconImage = iconImage;
    this.tipText = tipText;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoginQrcodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // content_layout and login_qrcode_group are shared with IncludeLoginQrcodeBigBinding; the
      // other six ids here carry the login_qrcode_ prefix and differ from that class's ids.
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.login_qrcode_group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // Example: if content_layout and login_qrcode_group resolve but login_qrcode_image does not,
      // the break leaves id at R.id.login_qrcode_image and the remaining five lookups are skipped.
      id = R.id.login_qrcode_image;
      ImageView qrcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeImage == null) {
        break missingId;
      }

      id = R.id.login_qrcode_scan_image;
      ImageView scanImage = ViewBindings.findChildViewById(rootView, id);
      if (scanImage == null) {
        break missingId;
      }

      id = R.id.login_qrcode_divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.login_qrcode_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.login_qrcode_tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.login_qrcode_check_box;
      CustomDrawableSizeCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new IncludeLoginQrcodeBinding((ConstraintLayout) rootView, contentLayout, group,
          qrcodeImage, scanImage, dividerView, iconImage, tipText, checkBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
