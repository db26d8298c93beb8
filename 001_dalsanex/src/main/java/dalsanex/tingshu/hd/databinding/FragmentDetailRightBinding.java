/*
 * Wraps the fragment_detail_right layout in a holder of seven typed child views under a
 * ConstraintLayout root: three plain View dividers, an image, two texts and a ViewPager2. inflate
 * creates the tree and hands the root to bind. bind resolves the children by id in a set order and
 * throws on the first absent one, so it never builds a holder with null fields.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import dalsanex.tingshu.hd.R;

/**
 * 视图绑定类。
 */
public final class FragmentDetailRightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The dividers are typed only as View, so any widget class under these ids satisfies the lookup.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final View bottomDivider;

  public FragmentDetailRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull View firstDivider, @NonNull ImageView imageView, @NonNull View secondDivider,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ViewPager2 pager,
      @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.firstDivider = firstDivider;
    this.imageView = imageView;
    this.secondDivider = secondDivider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.pager = pager;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the root itself is returned, then added manually when
    // requested. That path requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_detail_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailRightBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.firstDivider;
      // Checks run top to bottom; if both firstDivider and imageView are absent, only firstDivider
      // is reported.
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.titleText_fragment_detail_right;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.viewPager_fragment_chapter_downloaded_wrap;
      // pager is resolved from the viewPager_fragment_chapter_downloaded_wrap id, and
      // bottomDivider below from divider3. Renaming those ids in the layout requires changing
      // these lookups.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.divider3;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type fails here with
      // ClassCastException.
      return new FragmentDetailRightBinding((ConstraintLayout) rootView, firstDivider, imageView,
          secondDivider, titleText, subtitleText, pager, bottomDivider);
    }
    // Reached only via break; id is the last id assigned, which is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
