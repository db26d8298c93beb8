/*
 * Binds the fragment_searching layout, a FrameLayout holding a SearchHistoryView and a
 * SearchRecommendView, to typed fields. inflate creates the layout and passes its root to bind.
 * bind resolves both children in order and either returns the holder or throws with the resource
 * name of the missing id.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.ui.search.view.SearchHistoryView;
import dalsanex.tingshu.hd.ui.search.view.SearchRecommendView;

public final class FragmentSearchingBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SearchHistoryView historyView;

  @NonNull
  public final SearchRecommendView recommendView;

  public FragmentSearchingBinding(@NonNull FrameLayout rootView,
      @NonNull SearchHistoryView historyView, @NonNull SearchRecommendView recommendView) {
    this.rootView = rootView;
    this.historyView = historyView;
    this.recommendView = recommendView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root and not parent; passing true for
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_searching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.history_view;
      SearchHistoryView historyView = ViewBindings.findChildViewById(rootView, id);
      if (historyView == null) {
        break missingId;
      }

      id = R.id.recommend_view;
      SearchRecommendView recommendView = ViewBindings.findChildViewById(rootView, id);
      if (recommendView == null) {
        break missingId;
      }

      // Both children were found at this point; the root must be a FrameLayout, or this cast
      // throws ClassCastException.
      return new FragmentSearchingBinding((FrameLayout) rootView, historyView, recommendView);
    }
    // id is history_view if the first lookup failed, and recommend_view if only the second one
    // did, so the message names exactly the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
