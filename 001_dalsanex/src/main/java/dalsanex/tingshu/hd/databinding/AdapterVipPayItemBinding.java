/*
 * Holds the five price item TextViews found under a LinearLayout root. Both inflate overloads
 * inflate the layout detached and then hand the view to bind, which looks the ids up one by one
 * and stops at the first missing one; that id's resource name goes into a NullPointerException.
 * The root is cast without a check, so a layout whose root is not a LinearLayout fails with
 * ClassCastException.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

/**
 * Binds adapter_vip_pay_item, one VIP price gear of the pay list, with a LinearLayout root.
 */
public final class AdapterVipPayItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vipLabel;

  @NonNull
  public final TextView vipName;

  @NonNull
  public final TextView vipNowPrice;

  @NonNull
  public final TextView vipOriginPrice;

  @NonNull
  public final TextView vipSlogan;

  private AdapterVipPayItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vipLabel,
      @NonNull TextView vipName,
      @NonNull TextView vipNowPrice,
      @NonNull TextView vipOriginPrice,
      @NonNull TextView vipSlogan) {
    this.rootView = rootView;
    this.vipLabel = vipLabel;
    this.vipName = vipName;
    this.vipNowPrice = vipNowPrice;
    this.vipOriginPrice = vipOriginPrice;
    this.vipSlogan = vipSlogan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVipPayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no parent to resolve against, so they
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVipPayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that the returned root is the item itself; it is added to
    // parent only on request, and parent must not be null then.
    View root = inflater.inflate(R.layout.adapter_vip_pay_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVipPayItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the view's id, which the
    // code after the block turns into the error message.
    missingId: {
      id = R.id.vip_label;
      TextView vipLabel = ViewBindings.findChildViewById(rootView, id);
      if (vipLabel == null) {
        break missingId;
      }

      id = R.id.vip_name;
      TextView vipName = ViewBindings.findChildViewById(rootView, id);
      if (vipName == null) {
        break missingId;
      }

      id = R.id.vip_now_price;
      TextView vipNowPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipNowPrice == null) {
        break missingId;
      }

      id = R.id.vip_origin_price;
      TextView vipOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipOriginPrice == null) {
        break missingId;
      }

      id = R.id.vip_slogan;
      TextView vipSlogan = ViewBindings.findChildViewById(rootView, id);
      if (vipSlogan == null) {
        break missingId;
      }

      return new AdapterVipPayItemBinding((LinearLayout) rootView, vipLabel, vipName, vipNowPrice, vipOriginPrice, vipSlogan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
