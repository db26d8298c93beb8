/*
 * Binds the fragment_mine_list layout: a NestedScrollView root holding a RecyclerView, a
 * RelativeLayout card and two included layouts, each wrapped in its own binding. inflate creates
 * the tree and calls bind. bind checks the four children in order and throws naming the first one
 * missing; otherwise it builds the binding in one constructor call.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

public final class FragmentMineListBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludeMineUserinfoBinding userInfo;

  @NonNull
  public final RelativeLayout cardLayout;

  @NonNull
  public final IncludeMineLoginCardBinding loginCard;

  public FragmentMineListBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView recyclerView, @NonNull IncludeMineUserinfoBinding userInfo,
      @NonNull RelativeLayout cardLayout, @NonNull IncludeMineLoginCardBinding loginCard) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.userInfo = userInfo;
    this.cardLayout = cardLayout;
    this.loginCard = loginCard;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that bind receives the inflated root and not the parent; the view is
    // added by hand only when asked.
    View root = inflater.inflate(R.layout.fragment_mine_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is recyclerView, userInfo, cardLayout, loginCard; when several are
      // absent, the message names the earliest of these.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.userInfo;
      View userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }
      // userInfo is kept only as its nested binding; the raw include view is reachable through
      // that binding's getRoot.
      IncludeMineUserinfoBinding binding_userInfo = IncludeMineUserinfoBinding.bind(userInfo);

      id = R.id.cardLayout;
      RelativeLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.loginCard;
      View loginCard = ViewBindings.findChildViewById(rootView, id);
      if (loginCard == null) {
        break missingId;
      }
      IncludeMineLoginCardBinding binding_loginCard = IncludeMineLoginCardBinding.bind(loginCard);

      // The root cast happens only after all children are found, so a wrong root type shows up as
      // ClassCastException, not as a missing-id error.
      return new FragmentMineListBinding((NestedScrollView) rootView, recyclerView,
          binding_userInfo, cardLayout, binding_loginCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
