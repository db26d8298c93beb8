/*
 * Holds typed, non-null references to the views of the fragment_chapter_select layout. inflate
 * builds the view tree and passes its root to bind. bind looks up six child views by id in a fixed
 * order and throws on the first one that is absent, so it never returns a holder with a null
 * field. The root must be a CustomShadowLayout.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.uikit.CustomShadowLayout;
import dalsanex.tingshu.hd.uikit.round.RoundConstrainLayout;

import dalsanex.tingshu.hd.R;

/**
 * 视图绑定类。
 */
public final class FragmentChapterSelectBinding implements ViewBinding {
  @NonNull
  public final CustomShadowLayout rootView;

  @NonNull
  public final RoundConstrainLayout roundLayout;

  /**
   * Filled from the view with the closeButton id.
   */
  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final RecyclerView chapterList;

  @NonNull
  public final TextView titleText;

  /**
   * Filled from the view with the tv_title id.
   */
  @NonNull
  public final TextView countText;

  public FragmentChapterSelectBinding(@NonNull CustomShadowLayout rootView,
      @NonNull RoundConstrainLayout roundLayout, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull RecyclerView chapterList,
      @NonNull TextView titleText, @NonNull TextView countText) {
    this.rootView = rootView;
    this.roundLayout = roundLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.chapterList = chapterList;
    this.titleText = titleText;
    this.countText = countText;
  }

  @Override
  @NonNull
  public CustomShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChapterSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the call returns the layout's own root rather than the parent,
    // while the parent still supplies the layout params. When attachToParent is true, the root is
    // added by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_chapter_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChapterSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.roundLayout;
      // Lookups run in this order, so when several views are absent the exception names the
      // earliest. For example, a layout lacking both recycler_view and tv_title reports
      // recycler_view.
      RoundConstrainLayout roundLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView chapterList = ViewBindings.findChildViewById(rootView, id);
      if (chapterList == null) {
        break missingId;
      }

      id = R.id.titleText_fragment_chapter_select;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The cast assumes the root is a CustomShadowLayout; any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new FragmentChapterSelectBinding((CustomShadowLayout) rootView, roundLayout,
          firstImage, secondImage, chapterList, titleText, countText);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    // getResourceName turns it into the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
