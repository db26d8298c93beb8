/*
 * Holds typed references to the views of the fragment_search layout: a LinearLayout root, two
 * FrameLayout containers and a SearchTitleBarView. inflate builds the layout and hands its root to
 * bind. bind looks up each required child and builds the holder, or throws if one is absent.
 * Callers then use getRoot to get the view to display.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.ui.search.view.SearchTitleBarView;

public final class FragmentSearchBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout historyContainer;

  @NonNull
  public final FrameLayout recommendContainer;

  /**
   * Same object as rootView, because bind fills both from one cast of the root, so the two fields
   * never refer to different views.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final SearchTitleBarView searchTitleBar;

  public FragmentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout historyContainer, @NonNull FrameLayout recommendContainer,
      @NonNull LinearLayout rootLayout, @NonNull SearchTitleBarView searchTitleBar) {
    this.rootView = rootView;
    this.historyContainer = historyContainer;
    this.recommendContainer = recommendContainer;
    this.rootLayout = rootLayout;
    this.searchTitleBar = searchTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the layout root rather than
    // parent, which is what bind needs; attaching is then done by hand. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.history_container;
      FrameLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.recommend_container;
      FrameLayout recommendContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendContainer == null) {
        break missingId;
      }

      // The root itself serves as rootLayout, so it is cast rather than searched for; a root that
      // is not a LinearLayout throws ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.search_title_bar;
      SearchTitleBarView searchTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleBar == null) {
        break missingId;
      }

      return new FragmentSearchBinding((LinearLayout) rootView, historyContainer,
          recommendContainer, rootLayout, searchTitleBar);
    }
    // Reached only through a break, with id still holding the last id tried; for example, if
    // history_container is found but recommend_container is not, the message names
    // recommend_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
