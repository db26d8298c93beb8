/*
 * Binds the view_search_result layout, whose ConstraintLayout root holds a RecyclerView. inflate
 * builds it detached, adds it to parent when asked, and calls bind. bind finds the list by id or
 * throws a NullPointerException naming it. contentLayout is the root cast again, not a separate
 * view, so it always equals rootView.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

public final class ViewSearchResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final ConstraintLayout contentLayout;

  public ViewSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView resultList, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.resultList = resultList;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. It must be non-null when attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.view_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchResultBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.result_list;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      // A root without result_list never reaches this cast. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new ViewSearchResultBinding((ConstraintLayout) rootView, resultList, contentLayout);
    }
    // For example, a missing list is reported as "dalsanex.tingshu.hd:id/result_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
