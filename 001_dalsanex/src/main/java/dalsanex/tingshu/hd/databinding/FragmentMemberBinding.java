/*
 * Binds the fragment_member layout, whose LinearLayout root doubles as contentLayout, and wraps
 * two included layouts in their own bindings. bind finds each required child by id and throws with
 * the resource name of the first one missing. The included views are handed to the nested bind
 * methods.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

public final class FragmentMemberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final LayoutTitlebarBinding titleBar;

  @NonNull
  public final IncludeMemberUserinfoBinding userInfo;

  public FragmentMemberBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull FragmentContainerView fragmentContainer,
      @NonNull LayoutTitlebarBinding titleBar, @NonNull IncludeMemberUserinfoBinding userInfo) {
    this.rootView = rootView;
    // bind passes the same object for rootView and contentLayout, so the two fields name one view.
    this.contentLayout = contentLayout;
    this.fragmentContainer = fragmentContainer;
    this.titleBar = titleBar;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced false so that bind gets the inflated root; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root that is not a LinearLayout fails with ClassCastException before
      // any child lookup.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The found view is passed to the included layout's own binding, so the title bar's children
      // are reached through that nested object.
      LayoutTitlebarBinding binding_titleBar = LayoutTitlebarBinding.bind(titleBar);

      id = R.id.userInfo;
      View userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }
      IncludeMemberUserinfoBinding binding_userInfo = IncludeMemberUserinfoBinding.bind(userInfo);

      return new FragmentMemberBinding(contentLayout, contentLayout, fragmentContainer,
          binding_titleBar, binding_userInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
