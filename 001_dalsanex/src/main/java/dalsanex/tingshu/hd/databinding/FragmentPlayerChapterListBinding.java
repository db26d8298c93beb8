/*
 * Binds the fragment_player_chapter_list layout: a CustomShadowLayout root containing two
 * RoundConstrainLayout panels, a content frame, close and sort buttons, and title and count texts.
 * inflate builds the tree and passes its root to bind. bind checks all seven children in a fixed
 * order and throws naming the first one absent, so any binding it returns has every field filled.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.uikit.CustomShadowLayout;
import dalsanex.tingshu.hd.uikit.round.RoundConstrainLayout;

public final class FragmentPlayerChapterListBinding implements ViewBinding {
  @NonNull
  public final CustomShadowLayout rootView;

  @NonNull
  public final RoundConstrainLayout listContainer;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView sortButton;

  @NonNull
  public final RoundConstrainLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView countText;

  public FragmentPlayerChapterListBinding(@NonNull CustomShadowLayout rootView,
      @NonNull RoundConstrainLayout listContainer, @NonNull FrameLayout contentFrame,
      @NonNull ImageView closeButton, @NonNull ImageView sortButton,
      @NonNull RoundConstrainLayout headerLayout, @NonNull TextView titleText,
      @NonNull TextView countText) {
    // Assigns without checks; the non-null guarantees come from bind, not from this constructor.
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.contentFrame = contentFrame;
    this.closeButton = closeButton;
    this.sortButton = sortButton;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.countText = countText;
  }

  @Override
  @NonNull
  public CustomShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns this layout's root for bind, while passing parent
    // still applies its layout params. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_player_chapter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerChapterListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The checks run in this order: listContainer, contentFrame, closeButton, sortButton,
      // headerLayout, titleText, countText. If sortButton and countText are both absent, only
      // sortButton is reported.
      id = R.id.listContainer;
      RoundConstrainLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.sortButton;
      ImageView sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RoundConstrainLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed; a root that is not a
      // CustomShadowLayout throws ClassCastException.
      return new FragmentPlayerChapterListBinding((CustomShadowLayout) rootView, listContainer,
          contentFrame, closeButton, sortButton, headerLayout, titleText, countText);
    }
    // getResourceName turns the int id into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
