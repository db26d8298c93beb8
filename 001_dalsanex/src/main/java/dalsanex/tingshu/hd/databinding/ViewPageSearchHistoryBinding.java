/*
 * Binds the view_page_search_history layout: a ScrollView whose tree holds two ConstraintLayout
 * sections, two icons, two titles and two SearchTagsView instances. inflate creates the tree
 * without attaching it, adds it to parent on request, and delegates to bind. bind resolves eight
 * children by id, one after another. At the first absent child it breaks out of the labelled block
 * to the error path. The binding is therefore either complete, with every field non-null, or not
 * created at all.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.ui.search.view.SearchTagsView;

public final class ViewPageSearchHistoryBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ConstraintLayout historyLayout;

  @NonNull
  public final ConstraintLayout clearLayout;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  /**
   * hotTagsView and historyTagsView share the SearchTagsView type, so only their ids in bind tell
   * them apart. Swapping those ids would swap which view each field refers to, and the compiler
   * would not report it.
   */
  @NonNull
  public final SearchTagsView hotTagsView;

  @NonNull
  public final SearchTagsView historyTagsView;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final TextView secondTitle;

  public ViewPageSearchHistoryBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout historyLayout, @NonNull ConstraintLayout clearLayout,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
      @NonNull SearchTagsView hotTagsView, @NonNull SearchTagsView historyTagsView,
      @NonNull TextView firstTitle, @NonNull TextView secondTitle) {
    this.rootView = rootView;
    this.historyLayout = historyLayout;
    this.clearLayout = clearLayout;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.hotTagsView = hotTagsView;
    this.historyTagsView = historyTagsView;
    this.firstTitle = firstTitle;
    this.secondTitle = secondTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPageSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here for layout params only. It must be non-null when attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.view_page_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPageSearchHistoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // Each step sets id before its lookup. If findChildViewById returns null, the error path
      // then reads the id of the view just tried.
      id = R.id.history_layout;
      ConstraintLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.clear_layout;
      ConstraintLayout clearLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearLayout == null) {
        break missingId;
      }

      id = R.id.first_icon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      // The two tag views are checked after the icons, so a layout missing both hot_tags_view and
      // first_icon reports first_icon.
      id = R.id.hot_tags_view;
      SearchTagsView hotTagsView = ViewBindings.findChildViewById(rootView, id);
      if (hotTagsView == null) {
        break missingId;
      }

      id = R.id.history_tags_view;
      SearchTagsView historyTagsView = ViewBindings.findChildViewById(rootView, id);
      if (historyTagsView == null) {
        break missingId;
      }

      id = R.id.first_title;
      TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = R.id.second_title;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all eight lookups pass. Any other root type
      // throws ClassCastException here instead of the missing-view error.
      return new ViewPageSearchHistoryBinding((ScrollView) rootView, historyLayout, clearLayout,
          firstIcon, secondIcon, hotTagsView, historyTagsView, firstTitle, secondTitle);
    }
    // getResourceName turns the int id back into "package:id/name", for example
    // "dalsanex.tingshu.hd:id/hot_tags_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
