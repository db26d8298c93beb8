/*
 * Holds typed references to the views of the fragment_main_activity_player_view layout, so callers
 * reach the player controls without repeated lookups. inflate builds the view tree and hands its
 * root to bind. bind looks up every child by id, stops at the first required one it cannot find
 * and throws, and otherwise passes all views to the constructor in one call. Fields marked
 * @Nullable stay null when their view is absent; bind only builds an instance after every @NonNull
 * view was found.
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
import dalsanex.tingshu.hd.mediaplayer.ai.view.MediaAIView4;
import dalsanex.tingshu.hd.ui.home.view.MediaPlayerCoverAnimView;
import dalsanex.tingshu.hd.widget.CustomPlayerSeekBar;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Every field is final and set once in the constructor, so a binding is a fixed snapshot of one
 * inflated tree; inflating again needs a new binding.
 */
public final class FragmentMainActivityPlayerViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @Nullable
  public final MediaPlayerCoverAnimView coverAnimView;

  @Nullable
  public final ConstraintLayout topLayout;

  @Nullable
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final CustomPlayerSeekBar seekBar;

  @NonNull
  public final ImageView prevButton;

  @NonNull
  public final ImageView nextButton;

  @Nullable
  public final ImageView favoriteButton;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView moreButton;

  @Nullable
  public final ImageView coverImage;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ImageView closeButton;

  @Nullable
  public final LinearLayout aiContainer;

  @Nullable
  public final MediaAIView4 aiView;

  @NonNull
  public final TextView titleText;

  @Nullable
  public final TextView artistText;

  @NonNull
  public final TextView timeText;

  @Nullable
  public final TextView durationText;

  @Nullable
  public final ImageView speedButton;

  @Nullable
  public final LinearLayout extraLayout;

  @NonNull
  public final TextView subtitleText;

  public FragmentMainActivityPlayerViewBinding(@NonNull ConstraintLayout rootView,
      @Nullable MediaPlayerCoverAnimView coverAnimView, @Nullable ConstraintLayout topLayout,
      @Nullable ConstraintLayout bottomLayout, @NonNull CustomPlayerSeekBar seekBar,
      @NonNull ImageView prevButton, @NonNull ImageView nextButton,
      @Nullable ImageView favoriteButton, @NonNull ImageView playPauseButton,
      @NonNull ImageView shareButton, @NonNull ImageView moreButton, @Nullable ImageView coverImage,
      @NonNull LottieAnimationView lottieView, @NonNull ImageView closeButton,
      @Nullable LinearLayout aiContainer, @Nullable MediaAIView4 aiView, @NonNull TextView titleText,
      @Nullable TextView artistText, @NonNull TextView timeText, @Nullable TextView durationText,
      @Nullable ImageView speedButton, @Nullable LinearLayout extraLayout,
      @NonNull TextView subtitleText) {
    // Stores the views as given, without checking them; the null checks live in bind, so calling
    // this constructor directly skips them.
    this.rootView = rootView;
    this.coverAnimView = coverAnimView;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.seekBar = seekBar;
    this.prevButton = prevButton;
    this.nextButton = nextButton;
    this.favoriteButton = favoriteButton;
    this.playPauseButton = playPauseButton;
    this.shareButton = shareButton;
    this.moreButton = moreButton;
    this.coverImage = coverImage;
    this.lottieView = lottieView;
    this.closeButton = closeButton;
    this.aiContainer = aiContainer;
    this.aiView = aiView;
    this.titleText = titleText;
    this.artistText = artistText;
    this.timeText = timeText;
    this.durationText = durationText;
    this.speedButton = speedButton;
    this.extraLayout = extraLayout;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainActivityPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, because attaching would
    // make inflate return the parent. parent still supplies layout params, and the view is added
    // by hand below, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_main_activity_player_view, parent, false);
    if (attachToParent) {
      // parent is @Nullable, but a null parent with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainActivityPlayerViewBinding bind(@NonNull View rootView) {
    // Optional views may be absent in some layout variants; only required ones are checked.
    int id;
    // Each failed required lookup breaks out of this labelled block, skipping the return and
    // falling through to the throw with id still naming the failed view.
    missingId: {
      // Optional lookups pass the id constant directly and leave id untouched, so they can never
      // be reported as missing.
      MediaPlayerCoverAnimView coverAnimView =
          ViewBindings.findChildViewById(rootView, R.id.coverAnimView);

      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, R.id.topLayout);

      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottomLayout);

      // id is assigned before each required lookup, and the checks run in declaration order. If
      // both prevButton and titleText are absent, the break happens at prevButton, so only
      // prevButton is reported.
      id = R.id.seekBar;
      CustomPlayerSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.prevButton;
      ImageView prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      ImageView favoriteButton = ViewBindings.findChildViewById(rootView, R.id.favoriteButton);

      id = R.id.playPauseButton;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      ImageView coverImage = ViewBindings.findChildViewById(rootView, R.id.coverImage);

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      LinearLayout aiContainer = ViewBindings.findChildViewById(rootView, R.id.aiContainer);

      MediaAIView4 aiView = ViewBindings.findChildViewById(rootView, R.id.aiView);

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      TextView artistText = ViewBindings.findChildViewById(rootView, R.id.artistText);

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      TextView durationText = ViewBindings.findChildViewById(rootView, R.id.durationText);

      ImageView speedButton = ViewBindings.findChildViewById(rootView, R.id.speedButton);

      LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, R.id.extraLayout);

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout; it runs
      // only after every required view was found.
      return new FragmentMainActivityPlayerViewBinding((ConstraintLayout) rootView, coverAnimView,
          topLayout, bottomLayout, seekBar, prevButton, nextButton, favoriteButton, playPauseButton,
          shareButton, moreButton, coverImage, lottieView, closeButton, aiContainer, aiView,
          titleText, artistText, timeText, durationText, speedButton, extraLayout, subtitleText);
    }
    // getResourceName gives the full package:type/entry form, so a missing shareButton yields a
    // message ending in id/shareButton after the app package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
