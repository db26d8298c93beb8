/*
 * Holds typed references to the nineteen child views of the frg_pay_vip layout, whose root must be
 * a ConstraintLayout. A caller either uses inflate, which builds the view tree and passes it to
 * bind, or calls bind on a tree it already has. bind looks up every view by id, stops at the first
 * one that is absent and throws, so any instance it returns has no null field. All fields are
 * final and set once in the constructor, and getRoot returns the same root that bind received.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.views.widget.CustomDrawableSizeCheckBox;
import dalsanex.tingshu.hd.views.widget.TextDrawableView;

public final class FrgPayVipBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed as ConstraintLayout because bind casts the incoming root to that
   * class before storing it here.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomDrawableSizeCheckBox checkBox;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextDrawableView drawableTextFirst;

  @NonNull
  public final TextDrawableView drawableTextSecond;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textFifth;

  @NonNull
  public final View bottomView;

  @NonNull
  public final TextDrawableView drawableTextThird;

  /**
   * A ConstraintLayout Group draws nothing itself; a visibility change on it is applied to the
   * views whose ids it references in the layout.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final View overlayView;

  @NonNull
  public final TextView textSixth;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only stores the references and checks nothing, so nothing here ensures the views belong to
   * rootView's tree; bind is the path that guarantees that.
   */
  public FrgPayVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomDrawableSizeCheckBox checkBox, @NonNull TextView textView,
      @NonNull View separatorView, @NonNull View dividerView,
      @NonNull TextDrawableView drawableTextFirst, @NonNull TextDrawableView drawableTextSecond,
      @NonNull TextView textSecond, @NonNull TextView textThird, @NonNull TextView textFourth,
      @NonNull TextView textFifth, @NonNull View bottomView,
      @NonNull TextDrawableView drawableTextThird, @NonNull Group group,
      @NonNull View overlayView, @NonNull TextView textSixth,
      @NonNull ConstraintLayout containerLayout, @NonNull LinearLayout linearLayout,
      @NonNull ImageView imageView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.textView = textView;
    this.separatorView = separatorView;
    this.dividerView = dividerView;
    this.drawableTextFirst = drawableTextFirst;
    this.drawableTextSecond = drawableTextSecond;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.bottomView = bottomView;
    this.drawableTextThird = drawableTextThird;
    this.group = group;
    this.overlayView = overlayView;
    this.textSixth = textSixth;
    this.containerLayout = containerLayout;
    this.linearLayout = linearLayout;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgPayVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build the root's layout params
    // from the parent's type without adding it yet; the add is done explicitly below, and when
    // attachToParent is true parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.frg_pay_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflation means a layout that lacks any expected id fails here with
    // bind's exception rather than later at first use of a field.
    return bind(root);
  }

  @NonNull
  public static FrgPayVipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw below, and id still holds the value set just
    // before the failing lookup; for example, if check_box and text_view are found but
    // separator_view is not, id equals R.id.separator_view at the throw and the message names that
    // entry.
    missingId: {
      id = R.id.check_box;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when the id is absent; its result type is taken from the local variable, so a view of
      // another class under this id fails with ClassCastException instead of null.
      CustomDrawableSizeCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.drawable_text_first;
      TextDrawableView drawableTextFirst = ViewBindings.findChildViewById(rootView, id);
      if (drawableTextFirst == null) {
        break missingId;
      }

      id = R.id.drawable_text_second;
      TextDrawableView drawableTextSecond = ViewBindings.findChildViewById(rootView, id);
      if (drawableTextSecond == null) {
        break missingId;
      }

      id = R.id.text_second;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.text_third;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.text_fourth;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = R.id.text_fifth;
      TextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.drawable_text_third;
      TextDrawableView drawableTextThird = ViewBindings.findChildViewById(rootView, id);
      if (drawableTextThird == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.text_sixth;
      TextView textSixth = ViewBindings.findChildViewById(rootView, id);
      if (textSixth == null) {
        break missingId;
      }

      id = R.id.container_layout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast throws ClassCastException if
      // the root passed to bind is not a ConstraintLayout.
      return new FrgPayVipBinding((ConstraintLayout) rootView, checkBox, textView, separatorView,
          dividerView, drawableTextFirst, drawableTextSecond, textSecond, textThird, textFourth,
          textFifth, bottomView, drawableTextThird, group, overlayView, textSixth, containerLayout,
          linearLayout, imageView, recyclerView);
    }
    // getResourceName returns the full package:type/entry form, so the message names the exact
    // resource that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
