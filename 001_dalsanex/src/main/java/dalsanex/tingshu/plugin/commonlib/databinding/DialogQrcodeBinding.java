/*
 * Binds dialog_qrcode to typed fields. Inflate builds the layout unattached, optionally adds it to
 * a parent, and passes it to bind. Bind looks up six required children by id and throws, naming
 * the first one it cannot find. The root must be a CustomShadowLayout.
 */
package dalsanex.tingshu.plugin.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.uikit.CustomShadowLayout;
import dalsanex.tingshu.plugin.commonlib.R;

public final class DialogQrcodeBinding implements ViewBinding {
  @NonNull
  public final CustomShadowLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final View qrcodeBg;

  @NonNull
  public final LinearLayout timeout;

  @NonNull
  public final TextView title;

  /**
   * Parameters come in lookup order (qrcode, qrcodeBg, back, timeout, desc, title), not field
   * order, so callers must pass them by position in that order.
   */
  public DialogQrcodeBinding(@NonNull CustomShadowLayout rootView, @NonNull ImageView qrcode,
      @NonNull View qrcodeBg, @NonNull ImageView back, @NonNull LinearLayout timeout,
      @NonNull TextView desc, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.desc = desc;
    this.qrcode = qrcode;
    this.qrcodeBg = qrcodeBg;
    this.timeout = timeout;
    this.title = title;
  }

  @Override
  @NonNull
  public CustomShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards means bind always gets
    // the layout root; passing true needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.dialog_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrcodeBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported.
    int id;
    // Each break leaves id at the lookup that returned null, so the code after the block reports
    // exactly that view; reaching the return skips it.
    missingId: {
      id = R.id.iv_qrcode;
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.iv_qrcode_bg;
      View qrcodeBg = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeBg == null) {
        break missingId;
      }

      id = R.id.ll_back;
      // A view of another class at ll_back fails here with ClassCastException, because the result
      // is taken as an ImageView.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.ll_timeout;
      LinearLayout timeout = ViewBindings.findChildViewById(rootView, id);
      if (timeout == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogQrcodeBinding((CustomShadowLayout) rootView, qrcode, qrcodeBg, back,
          timeout, desc, title);
    }
    // getResourceName yields the package:type/entry form, so a missing iv_qrcode gives a message
    // ending in id/iv_qrcode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
