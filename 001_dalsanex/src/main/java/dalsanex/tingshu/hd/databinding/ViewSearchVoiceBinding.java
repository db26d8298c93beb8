/*
 * Binds the view_search_voice layout: a ConstraintLayout root with a mic ImageView, a Lottie
 * animation view and a status TextView. inflate builds the tree detached, adds it to parent when
 * asked, and calls bind. bind resolves the three children by id in order. A missing child ends the
 * labelled block early and becomes a NullPointerException naming its id, so a returned binding has
 * no null field.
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

import com.airbnb.lottie.LottieAnimationView;

import dalsanex.tingshu.hd.R;

public final class ViewSearchVoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final LottieAnimationView voiceAnimation;

  @NonNull
  public final TextView statusText;

  public ViewSearchVoiceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView micIcon,
      @NonNull LottieAnimationView voiceAnimation, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.micIcon = micIcon;
    this.voiceAnimation = voiceAnimation;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.view_search_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchVoiceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.mic_icon;
      ImageView micIcon = ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = R.id.voice_animation;
      // findChildViewById is generic, so the cast happens at this assignment. A view with this id
      // that is not a LottieAnimationView throws ClassCastException rather than the missing-view
      // error.
      LottieAnimationView voiceAnimation = ViewBindings.findChildViewById(rootView, id);
      if (voiceAnimation == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups pass. Another root type
      // throws ClassCastException here.
      return new ViewSearchVoiceBinding((ConstraintLayout) rootView, micIcon, voiceAnimation,
          statusText);
    }
    // For example, a missing status_text is reported as "dalsanex.tingshu.hd:id/status_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
