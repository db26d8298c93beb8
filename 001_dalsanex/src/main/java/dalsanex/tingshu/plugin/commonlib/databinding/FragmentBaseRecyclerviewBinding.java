/*
 * Binds fragment_base_recyclerview. Inflate creates it unattached and optionally adds it to a
 * parent. Bind requires a FrameLayout root holding a RecyclerView at recycler_view and a
 * PtrClassicFrameLayout at refresh_layout, and throws with the name of the first id it cannot
 * find.
 */
package dalsanex.tingshu.plugin.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.uikit.refreshview.PtrClassicFrameLayout;
import dalsanex.tingshu.plugin.commonlib.R;

public final class FragmentBaseRecyclerviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * rootLayout is the root itself, not a separate child, so after bind it and rootView refer to
   * the same FrameLayout.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PtrClassicFrameLayout refreshLayout;

  public FragmentBaseRecyclerviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootLayout, @NonNull RecyclerView recyclerView,
      @NonNull PtrClassicFrameLayout refreshLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching separately keeps bind working on the layout root; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_base_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseRecyclerviewBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of another class throws ClassCastException
    // rather than the missing-view error.
    FrameLayout rootLayout = (FrameLayout) rootView;
    // id holds the view looked up last, so a missing one can be reported.
    int id;
    // A break leaves id at the lookup that failed; recycler_view is checked first, so if both
    // views are absent only it is reported.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      PtrClassicFrameLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentBaseRecyclerviewBinding(rootLayout, rootLayout, recyclerView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
