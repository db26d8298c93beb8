/*
 * Binds the fragment_login layout: a logo, an image, three texts, three required
 * ConstraintLayouts, one optional ConstraintLayout and three included sub-layouts. The includes
 * are exposed as their own bindings: IncludeLoginLrtsBinding, IncludeLoginPhoneBinding and
 * IncludeLoginWxBinding. inflate builds the tree and calls bind, which checks each required child
 * by id in a fixed order and throws on the first absent one. optionalLayout alone is not checked,
 * so it is the one field that may be null. Each include is validated by its own nested bind as
 * soon as it is found.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

/**
 * 视图绑定类。
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ConstraintLayout firstLayout;

  @NonNull
  public final IncludeLoginLrtsBinding lrtsBinding;

  /**
   * Null when the inflated layout has no view with the optionalLayout id; readers must check
   * before use.
   */
  @Nullable
  public final ConstraintLayout optionalLayout;

  @NonNull
  public final IncludeLoginPhoneBinding phoneBinding;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final ConstraintLayout thirdLayout;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final IncludeLoginWxBinding wxBinding;

  /**
   * Only stores references; optionalLayout is the one argument allowed to be null.
   */
  public FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logoImage,
      @NonNull ConstraintLayout firstLayout, @NonNull IncludeLoginLrtsBinding lrtsBinding,
      @Nullable ConstraintLayout optionalLayout, @NonNull IncludeLoginPhoneBinding phoneBinding,
      @NonNull ConstraintLayout secondLayout, @NonNull ConstraintLayout thirdLayout,
      @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull TextView textThird,
      @NonNull ImageView imageView, @NonNull IncludeLoginWxBinding wxBinding) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.firstLayout = firstLayout;
    this.lrtsBinding = lrtsBinding;
    this.optionalLayout = optionalLayout;
    this.phoneBinding = phoneBinding;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.imageView = imageView;
    this.wxBinding = wxBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the root, not the parent, is returned and bound. When
    // attachToParent is true, parent must be non-null for the manual addView.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      ConstraintLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.lrtsBinding;
      View lrtsBinding = ViewBindings.findChildViewById(rootView, id);
      if (lrtsBinding == null) {
        break missingId;
      }
      // The nested binding runs immediately, so a missing child inside the included layout throws
      // from IncludeLoginLrtsBinding.bind before any later lookup.
      IncludeLoginLrtsBinding binding_lrtsBinding = IncludeLoginLrtsBinding.bind(lrtsBinding);

      id = R.id.optionalLayout;
      // There is no null check here: an absent view just leaves optionalLayout null. Since id is
      // overwritten by the next lookup, this id never appears in the exception message.
      ConstraintLayout optionalLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.phoneBinding;
      View phoneBinding = ViewBindings.findChildViewById(rootView, id);
      if (phoneBinding == null) {
        break missingId;
      }
      IncludeLoginPhoneBinding binding_phoneBinding = IncludeLoginPhoneBinding.bind(phoneBinding);

      id = R.id.secondLayout;
      ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.thirdLayout;
      ConstraintLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.textFirst;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.textSecond;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.textThird;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      // Looked up under imageView_fragment_login, an id specific to this layout.
      id = R.id.imageView_fragment_login;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.wxBinding;
      View wxBinding = ViewBindings.findChildViewById(rootView, id);
      if (wxBinding == null) {
        break missingId;
      }
      // IncludeLoginWxBinding.bind validates the last include the same way before the holder is
      // built.
      IncludeLoginWxBinding binding_wxBinding = IncludeLoginWxBinding.bind(wxBinding);

      // Argument order must match the constructor. Several parameters share the ConstraintLayout,
      // TextView or ImageView types, so a swap would compile yet wire the wrong view.
      return new FragmentLoginBinding((ConstraintLayout) rootView, logoImage, firstLayout,
          binding_lrtsBinding, optionalLayout, binding_phoneBinding, secondLayout, thirdLayout,
          textFirst, textSecond, textThird, imageView, binding_wxBinding);
    }
    // id names the required lookup that returned null; the optional lookup never reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
