/*
 * Binds the view_search_recommend layout: a ConstraintLayout root, a LinearLayout tags container
 * and a ScrollView. inflate creates the tree detached, adds it to parent on request and calls
 * bind. bind looks up the two children by id and throws a NullPointerException naming the first
 * absent one. contentLayout is not looked up; it is the root itself, so it and rootView are the
 * same object.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

public final class ViewSearchRecommendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout tagsContainer;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Set from the root in bind rather than found by id, so it always equals rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  public ViewSearchRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout tagsContainer, @NonNull ScrollView scrollView,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.tagsContainer = tagsContainer;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.view_search_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchRecommendBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // tags_container is checked before scroll_view, so when both are missing only tags_container
      // is reported.
      id = R.id.tags_container;
      LinearLayout tagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // This cast runs only after both lookups pass. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new ViewSearchRecommendBinding((ConstraintLayout) rootView, tagsContainer, scrollView,
          contentLayout);
    }
    // Reached only when a lookup fails. For example, a missing scroll_view is reported as
    // "dalsanex.tingshu.hd:id/scroll_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
