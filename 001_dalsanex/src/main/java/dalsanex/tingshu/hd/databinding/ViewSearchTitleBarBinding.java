/*
 * Binds the view_search_title_bar layout: a LinearLayout root with an EditText input, four
 * ImageViews and a TextView. inflate creates the tree without attaching it, adds it to parent only
 * when attachToParent is true, and calls bind. bind resolves the six children by id in field
 * order, setting id before each lookup, and leaves the labelled block at the first miss. The
 * result is either a binding with every field set or a NullPointerException naming the missing id.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

public final class ViewSearchTitleBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView voiceIcon;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final TextView searchButtonText;

  public ViewSearchTitleBarBinding(@NonNull LinearLayout rootView,
      @NonNull EditText searchInput, @NonNull ImageView backIcon, @NonNull ImageView voiceIcon,
      @NonNull ImageView clearIcon, @NonNull ImageView cameraIcon,
      @NonNull TextView searchButtonText) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.backIcon = backIcon;
    this.voiceIcon = voiceIcon;
    this.clearIcon = clearIcon;
    this.cameraIcon = cameraIcon;
    this.searchButtonText = searchButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is fine only when attachToParent is false, because addView is called on parent
    // otherwise.
    View root = inflater.inflate(R.layout.view_search_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchTitleBarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // search_input is checked first, so a layout missing both it and camera_icon reports
      // search_input.
      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // ViewPageTitlebarBinding looks up the same R.id.back_icon. Each binding searches only under
      // its own rootView, so each finds the back icon of its own layout.
      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.voice_icon;
      ImageView voiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceIcon == null) {
        break missingId;
      }

      id = R.id.clear_icon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.camera_icon;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.search_button_text;
      TextView searchButtonText = ViewBindings.findChildViewById(rootView, id);
      if (searchButtonText == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all six lookups succeed. Another root type throws
      // ClassCastException here.
      return new ViewSearchTitleBarBinding((LinearLayout) rootView, searchInput, backIcon,
          voiceIcon, clearIcon, cameraIcon, searchButtonText);
    }
    // For example, a missing camera_icon is reported as "dalsanex.tingshu.hd:id/camera_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
