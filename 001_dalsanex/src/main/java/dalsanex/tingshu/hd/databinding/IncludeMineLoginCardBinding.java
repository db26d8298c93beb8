/*
 * Binds a login card laid out in a RoundConstrainLayout. The card holds a check box, code text,
 * connection state text, a mobile icon, tips, a title, a divider view and a nested QR code
 * section. bind walks the required IDs in a fixed order and wraps the QR code child in its own
 * IncludeLoginQrcodeBinding. It then returns the finished binding, or throws with the name of the
 * first ID that is absent. No inflate method exists here, so the card is bound from a view that
 * already exists.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.uikit.round.RoundConstrainLayout;
import dalsanex.tingshu.hd.views.widget.CustomDrawableSizeCheckBox;

import dalsanex.tingshu.hd.R;

public final class IncludeMineLoginCardBinding implements ViewBinding {
  @NonNull
  public final RoundConstrainLayout rootView;

  @NonNull
  public final CustomDrawableSizeCheckBox checkBox;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView connectState;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconMobile;

  /**
   * A binding for the nested QR code layout rather than a plain view; that layout's own children
   * are reached through this object.
   */
  @NonNull
  public final IncludeLoginQrcodeBinding qrcodeView;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  /**
   * divider is the last constructor parameter even though its field is declared earlier, so
   * callers that pass arguments by position must follow this order.
   */
  public IncludeMineLoginCardBinding(@NonNull RoundConstrainLayout rootView,
      @NonNull CustomDrawableSizeCheckBox checkBox, @NonNull TextView code,
      @NonNull TextView connectState, @NonNull ImageView iconMobile,
      @NonNull IncludeLoginQrcodeBinding qrcodeView, @NonNull TextView tips,
      @NonNull TextView title, @NonNull View divider) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.code = code;
    this.connectState = connectState;
    this.iconMobile = iconMobile;
    this.qrcodeView = qrcodeView;
    this.tips = tips;
    this.title = title;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RoundConstrainLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMineLoginCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so on a break it still holds the ID that failed, and
    // the message after the block reports that resource name.
    missingId: {
      id = R.id.checkBox;
      CustomDrawableSizeCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.connectState;
      TextView connectState = ViewBindings.findChildViewById(rootView, id);
      if (connectState == null) {
        break missingId;
      }

      id = R.id.iconMobile;
      ImageView iconMobile = ViewBindings.findChildViewById(rootView, id);
      if (iconMobile == null) {
        break missingId;
      }

      id = R.id.qrcodeView;
      View qrcodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeView == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root view is found, before tips, title and
      // divider are checked, and it uses the QR code view as its own root.
      IncludeLoginQrcodeBinding binding_qrcodeView = IncludeLoginQrcodeBinding.bind(qrcodeView);

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title_include_mine_login_card;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // divider is looked up by R.id.divider_include_mine_login_card, and any View type is
      // accepted for it.
      id = R.id.divider_include_mine_login_card;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast needs the root to be a RoundConstrainLayout.
      return new IncludeMineLoginCardBinding((RoundConstrainLayout) rootView, checkBox, code,
          connectState, iconMobile, binding_qrcodeView, tips, title, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
