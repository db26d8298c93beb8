/*
 * Binds the chapter download panel, whose root is a CustomShadowLayout. It holds rounded header
 * and footer layouts, three action icons, a RecyclerView list and title, count and size texts.
 * inflate builds the layout and passes the new view to bind, which resolves all nine children in a
 * fixed order and fails on the first one absent. The fields are final, so each binding is tied to
 * one inflated tree.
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

public final class FragmentChapterDownloadBinding implements ViewBinding {
  /**
   * Typed as the shadow layout rather than a plain View, so bind casts the root and works only on
   * trees whose root is that class.
   */
  @NonNull
  public final CustomShadowLayout rootView;

  @NonNull
  public final RoundConstrainLayout headerLayout;

  @NonNull
  public final RoundConstrainLayout footerLayout;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView sizeText;

  public FragmentChapterDownloadBinding(@NonNull CustomShadowLayout rootView,
      @NonNull RoundConstrainLayout headerLayout, @NonNull RoundConstrainLayout footerLayout,
      @NonNull ImageView playIcon, @NonNull ImageView downloadIcon, @NonNull ImageView deleteIcon,
      @NonNull RecyclerView list, @NonNull TextView titleText, @NonNull TextView countText,
      @NonNull TextView sizeText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.playIcon = playIcon;
    this.downloadIcon = downloadIcon;
    this.deleteIcon = deleteIcon;
    this.list = list;
    this.titleText = titleText;
    this.countText = countText;
    this.sizeText = sizeText;
  }

  @Override
  @NonNull
  public CustomShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChapterDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int root = R.layout.fragment_chapter_download;
    // Inflating with false returns the inflated view itself while still letting the parent supply
    // layout params, and bind needs that view, not the parent.
    View view = inflater.inflate(root, parent, false);
    // Attaching afterwards gives the same hierarchy as inflating with true, but keeps the returned
    // view as the panel root.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentChapterDownloadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The header and footer are checked first, so when the wrong layout is bound the message
      // names the header id.
      id = R.id.headerLayout_fragment_chapter_download;
      RoundConstrainLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      RoundConstrainLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      // The play icon is read from the view with id closeButton.
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.download_icon;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.secondImage;
      // The delete icon is read from the view with id secondImage.
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.titleText_fragment_chapter_download;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // If this lookup fails, the block ends at the eighth of nine searches, the message names
      // countText, and sizeText is never searched.
      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The size text is read from the view with id tv_title, a different id from the title text's
      // lookup above.
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      return new FragmentChapterDownloadBinding((CustomShadowLayout) rootView, headerLayout,
          footerLayout, playIcon, downloadIcon, deleteIcon, list, titleText, countText, sizeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
