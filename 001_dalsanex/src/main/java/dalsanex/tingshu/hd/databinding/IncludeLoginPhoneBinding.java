/*
 * Gives typed access to six child views of a ConstraintLayout root: a label, a CountdownTextView,
 * two EditText fields, a CustomDrawableSizeCheckBox and another text view. bind looks them up in
 * that fixed order and builds the binding only when every one is found; otherwise it throws with
 * the resource name of the first absent id. This class has no inflate method, so the view tree
 * must already exist before bind is called.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.views.widget.CustomDrawableSizeCheckBox;
import dalsanex.tingshu.hd.views.widget.countdown.CountdownTextView;

public final class IncludeLoginPhoneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final CountdownTextView countdownTextView;

  /**
   * phoneEdit and codeEdit share the EditText type, so if the layout swapped their ids bind would
   * still succeed; only the id decides which field is which.
   */
  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final EditText codeEdit;

  /**
   * Looked up under login_phone_check_box, an id distinct from the check box ids the other
   * bindings here use.
   */
  @NonNull
  public final CustomDrawableSizeCheckBox checkBox;

  @NonNull
  public final TextView agreementText;

  public IncludeLoginPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelText, @NonNull CountdownTextView countdownTextView,
      @NonNull EditText phoneEdit, @NonNull EditText codeEdit,
      @NonNull CustomDrawableSizeCheckBox checkBox, @NonNull TextView agreementText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.countdownTextView = countdownTextView;
    this.phoneEdit = phoneEdit;
    this.codeEdit = codeEdit;
    this.checkBox = checkBox;
    this.agreementText = agreementText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoginPhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The six checks run in declaration order, so if both phone_edit and code_edit were absent
    // only phone_edit is named, because the break happens at the first null.
    missingId: {
      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.countdown_text_view;
      CountdownTextView countdownTextView = ViewBindings.findChildViewById(rootView, id);
      if (countdownTextView == null) {
        break missingId;
      }

      id = R.id.phone_edit;
      EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.code_edit;
      EditText codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.login_phone_check_box;
      CustomDrawableSizeCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.agreement_text;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      // Reached only after all six views resolved; the cast throws ClassCastException if the root
      // passed in is not a ConstraintLayout.
      return new IncludeLoginPhoneBinding((ConstraintLayout) rootView, labelText, countdownTextView,
          phoneEdit, codeEdit, checkBox, agreementText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
