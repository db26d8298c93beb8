/*
 * Holds typed references to the fourteen views of the fragment_detail_chapter_wrap layout: four
 * RoundConstrainLayout views, four images, four texts and a FrameLayout container, under a
 * ConstraintLayout root. inflate builds the view tree and passes its root to bind. bind resolves
 * all thirteen children by id in one fixed sequence and, on the first absent one, throws a
 * NullPointerException naming it. Because bind constructs the holder only after every lookup
 * succeeds, callers using bind can read each field without null checks.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.uikit.round.RoundConstrainLayout;

import dalsanex.tingshu.hd.R;

/**
 * 视图绑定类。
 */
public final class FragmentDetailChapterWrapBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundConstrainLayout roundLayoutFirst;

  @NonNull
  public final RoundConstrainLayout roundLayoutSecond;

  @NonNull
  public final RoundConstrainLayout roundLayoutThird;

  @NonNull
  public final RoundConstrainLayout roundLayoutFourth;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final ImageView imageFourth;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  public FragmentDetailChapterWrapBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundConstrainLayout roundLayoutFirst,
      @NonNull RoundConstrainLayout roundLayoutSecond,
      @NonNull RoundConstrainLayout roundLayoutThird,
      @NonNull RoundConstrainLayout roundLayoutFourth, @NonNull FrameLayout frameContainer,
      @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull ImageView imageThird,
      @NonNull ImageView imageFourth, @NonNull TextView textFirst, @NonNull TextView textSecond,
      @NonNull TextView textThird, @NonNull TextView textFourth) {
    // Only assigns references, with no lookups or checks. The non-null guarantee comes from bind,
    // so direct callers must supply every view themselves.
    this.rootView = rootView;
    this.roundLayoutFirst = roundLayoutFirst;
    this.roundLayoutSecond = roundLayoutSecond;
    this.roundLayoutThird = roundLayoutThird;
    this.roundLayoutFourth = roundLayoutFourth;
    this.frameContainer = frameContainer;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
  }

  /**
   * Returns the same root that bind received, so its type is fixed by the cast there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailChapterWrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the layout's root, not the parent, is returned and then bound.
    // When attachToParent is true, the root is added manually, so parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.fragment_detail_chapter_wrap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailChapterWrapBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup first stores its id in the shared id variable, then searches below rootView.
      // The order here decides which view the exception names when several are absent; for
      // example, a layout missing both imageThird and textFourth reports imageThird.
      id = R.id.roundLayoutFirst;
      RoundConstrainLayout roundLayoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (roundLayoutFirst == null) {
        break missingId;
      }

      id = R.id.roundLayoutSecond;
      RoundConstrainLayout roundLayoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (roundLayoutSecond == null) {
        break missingId;
      }

      id = R.id.roundLayoutThird;
      RoundConstrainLayout roundLayoutThird = ViewBindings.findChildViewById(rootView, id);
      if (roundLayoutThird == null) {
        break missingId;
      }

      id = R.id.roundLayoutFourth;
      RoundConstrainLayout roundLayoutFourth = ViewBindings.findChildViewById(rootView, id);
      if (roundLayoutFourth == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.imageFirst;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.imageSecond;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.imageThird;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = R.id.imageFourth;
      ImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
      if (imageFourth == null) {
        break missingId;
      }

      // The text lookups use the ids text_first, text_second and text_third, but textFourth for
      // the last, so layout edits must keep these exact names.
      id = R.id.text_first;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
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

      id = R.id.textFourth;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. The RoundConstrainLayout,
      // ImageView and TextView groups each share one type, so a swap would compile but wire the
      // wrong view.
      return new FragmentDetailChapterWrapBinding((ConstraintLayout) rootView, roundLayoutFirst,
          roundLayoutSecond, roundLayoutThird, roundLayoutFourth, frameContainer, imageFirst,
          imageSecond, imageThird, imageFourth, textFirst, textSecond, textThird, textFourth);
    }
    // Reached only via break, with id holding the failed lookup; getResourceName gives its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
