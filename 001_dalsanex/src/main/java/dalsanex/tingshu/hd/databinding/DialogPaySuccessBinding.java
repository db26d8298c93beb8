/*
 * Gives typed access to the dialog_pay_success layout: its root LinearLayout, a FrameLayout
 * container, a dismiss TextView and a countdown TextView. Both inflate overloads end in bind. bind
 * throws as soon as any of the three children is missing, so a binding never holds a null view.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

/**
 * Binds dialog_pay_success: the content container that the subclasses fill, the dismiss button and the countdown text.
 */
public final class DialogPaySuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final TextView dismissButton;

  @NonNull
  public final TextView countdownText;

  private DialogPaySuccessBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentContainer,
      @NonNull TextView dismissButton,
      @NonNull TextView countdownText) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.dismissButton = dismissButton;
    this.countdownText = countdownText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that bind gets the layout root. If the inflater
    // attached, it would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_pay_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaySuccessBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the view about to be searched. A break out of this block
    // therefore leaves id pointing at the missing view, which the message below reports.
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      TextView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.countdown_text;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      // The root is cast without a check, so this layout's root element has to stay a
      // LinearLayout.
      return new DialogPaySuccessBinding((LinearLayout) rootView, contentContainer, dismissButton, countdownText);
    }
    // A missing child ends binding with a NullPointerException that carries the resource name,
    // rather than returning a partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
