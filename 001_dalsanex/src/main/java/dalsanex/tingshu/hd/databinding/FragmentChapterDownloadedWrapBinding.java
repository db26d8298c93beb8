/*
 * Binds the downloaded chapters wrapper, a ConstraintLayout root with rounded header and footer,
 * three dividers, three Group helpers, three icons, six texts and a ViewPager2. inflate builds the
 * layout, and bind resolves all eighteen children in order into final fields, throwing on the
 * first one absent. A Group is a ConstraintLayout helper that applies its visibility to the views
 * it references, so callers can toggle a set of children through one field.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import dalsanex.tingshu.hd.uikit.round.RoundConstrainLayout;

import dalsanex.tingshu.hd.R;

public final class FragmentChapterDownloadedWrapBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundConstrainLayout headerLayout;

  @NonNull
  public final RoundConstrainLayout footerLayout;

  /**
   * The dividers are typed as plain View, so a view of any class with that id satisfies the
   * lookup.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  /**
   * A Group draws nothing itself; setting its visibility changes every view it references, so the
   * three groups let callers show or hide related children together.
   */
  @NonNull
  public final Group group1;

  @NonNull
  public final Group group2;

  @NonNull
  public final Group group3;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  /**
   * A ViewPager2 shows pages only once it has an adapter, and bind only finds it and sets none.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View divider3;

  /**
   * Takes the root plus all eighteen children in the same order as the fields, and bind passes
   * only non-null views.
   */
  public FragmentChapterDownloadedWrapBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundConstrainLayout headerLayout, @NonNull RoundConstrainLayout footerLayout,
      @NonNull View divider1, @NonNull View divider2, @NonNull Group group1, @NonNull Group group2,
      @NonNull Group group3, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull ImageView icon3, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView text4, @NonNull TextView text5,
      @NonNull TextView text6, @NonNull ViewPager2 viewPager, @NonNull View divider3) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.group1 = group1;
    this.group2 = group2;
    this.group3 = group3;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.viewPager = viewPager;
    this.divider3 = divider3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChapterDownloadedWrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int root = R.layout.fragment_chapter_downloaded_wrap;
    // Inflated with false so the returned view is the layout root that bind casts, since with true
    // the inflater would return the parent instead.
    View view = inflater.inflate(root, parent, false);
    // If the flag is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentChapterDownloadedWrapBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run header, footer, dividers 1 and 2, groups, icons, texts, pager, then divider 3.
      // The earliest missing view in this order is the one reported, even if later ones are also
      // absent.
      id = R.id.headerLayout;
      RoundConstrainLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      RoundConstrainLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.group1;
      Group group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.group2;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.group3;
      Group group3 = ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.imageView;
      // icon1 is read from the view with id imageView.
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.titleText;
      // text1 is read from the view with id titleText.
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text5;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.text6;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      // For example, with every other child present and the pager absent, the first sixteen
      // lookups succeed and this seventeenth fails. divider3 is never searched, and the message
      // names the pager id.
      id = R.id.viewPager_fragment_chapter_downloaded_wrap;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is reached only after all eighteen lookups succeed.
      return new FragmentChapterDownloadedWrapBinding((ConstraintLayout) rootView, headerLayout,
          footerLayout, divider1, divider2, group1, group2, group3, icon1, icon2, icon3, text1,
          text2, text3, text4, text5, text6, viewPager, divider3);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
