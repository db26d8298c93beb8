/*
 * Binds no_data_tip. Inflate creates it unattached and optionally adds it to a parent. Bind then
 * finds the image at iv_empty_data and the text view at tv_empty_data_tip under a ConstraintLayout
 * root, and throws with the first missing id's name.
 */
package dalsanex.tingshu.plugin.commonlib.databinding;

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

import dalsanex.tingshu.plugin.commonlib.R;

public final class NoDataTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyTip;

  public NoDataTipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView emptyImage,
      @NonNull TextView emptyTip) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.emptyTip = emptyTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding to the parent after inflation means bind always receives the layout root; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.no_data_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataTipBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported.
    int id;
    // Each break leaves id on the failed lookup; iv_empty_data is tried first, so it is reported
    // when both views are absent.
    missingId: {
      id = R.id.iv_empty_data;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.tv_empty_data_tip;
      TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      // The root cast comes only after both children are found, so a missing child is reported
      // before a wrong root class.
      return new NoDataTipBinding((ConstraintLayout) rootView, emptyImage, emptyTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
