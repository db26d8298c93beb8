/*
 * Holds eight child views of a ConstraintLayout root: a LinearLayout, a Group, three ImageViews,
 * an overlay View, a TextView and a CustomDrawableSizeCheckBox. Besides being bound directly, it
 * is the nested binding that IncludeLoginLrtsBinding and IncludeLoginWxBinding create from the
 * view they find under their own qrcode ids, so both of those depend on this bind succeeding.
 * Lookups run in field order and stop at the first missing id, which is then reported by its
 * resource name.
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

public final class IncludeLoginQrcodeBigBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * A ConstraintLayout Group only carries visibility and elevation for the views it references, so
   * toggling it shows or hides those views together.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView qrcodeImage;

  @NonNull
  public final ImageView scanImage;

  @NonNull
  public final ImageView iconImage;

  /**
   * Declared as plain View, so whatever View subclass the layout puts under
   * login_qrcode_big_overlay_view binds without a cast failure.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final CustomDrawableSizeCheckBox refreshCheckBox;

  public IncludeLoginQrcodeBigBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull Group group, @NonNull ImageView qrcodeImage,
      @NonNull ImageView scanImage, @NonNull ImageView iconImage, @NonNull View overlayView,
      @NonNull TextView tipText, @NonNull CustomDrawableSizeCheckBox refreshCheckBox) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.group = group;
    this.qrcodeImage = qrcodeImage;
    this.scanImage = scanImage;
    this.iconImage = iconImage;
    this.overlayView = overlayView;
    this.tipText = tipText;
    this.refreshCheckBox = refreshCheckBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoginQrcodeBigBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // content_layout and login_qrcode_group are the same ids IncludeLoginQrcodeBinding uses, but
      // the images and tip text here use unprefixed ids such as qrcode_image, so each of the two
      // binds succeeds only on a tree containing its own set.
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

      id = R.id.qrcode_image;
      ImageView qrcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeImage == null) {
        break missingId;
      }

      id = R.id.scan_image;
      ImageView scanImage = ViewBindings.findChildViewById(rootView, id);
      if (scanImage == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The overlay uses an id specific to this layout; if it is missing, id stays at this value
      // and the message names it even though five views were already found.
      id = R.id.login_qrcode_big_overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.refresh_check_box;
      CustomDrawableSizeCheckBox refreshCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (refreshCheckBox == null) {
        break missingId;
      }

      // The root cast requires the bound view to be a ConstraintLayout; in the nested use, that is
      // the view found under login_lrts_qrcode or login_wx_qrcode.
      return new IncludeLoginQrcodeBigBinding((ConstraintLayout) rootView, contentLayout, group,
          qrcodeImage, scanImage, iconImage, overlayView, tipText, refreshCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
