/*
 * Binds the view_page_titlebar layout: a ConstraintLayout root with a back ImageView, a
 * LinearLayout container and a TextView. inflate builds the tree detached, attaches it to parent
 * only when asked, then calls bind. bind looks up the three children by id in order and throws a
 * NullPointerException naming the first missing one.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

public final class ViewPageTitlebarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView titleText;

  public ViewPageTitlebarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIcon, @NonNull LinearLayout titleContainer,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.titleContainer = titleContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPageTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.view_page_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPageTitlebarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The title id comes from androidx.media.R, not from the app's R class. The layout's
      // TextView must carry that id; a TextView with any other id is not found, and bind fails on
      // it.
      id = androidx.media.R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after the three lookups succeed. A different root
      // type throws ClassCastException here.
      return new ViewPageTitlebarBinding((ConstraintLayout) rootView, backIcon, titleContainer,
          titleText);
    }
    // Names the first missing id, for example "dalsanex.tingshu.hd:id/back_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
