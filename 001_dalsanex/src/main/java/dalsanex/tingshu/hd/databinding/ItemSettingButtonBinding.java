/*
 * Binds an existing setting button row to its three text views, each looked up by id under the
 * given root. bind checks the ids one at a time and throws NullPointerException naming the first
 * one that is absent.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

public final class ItemSettingButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView valueText;

  public ItemSettingButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      // secondaryText is looked up by R.id.tv_desc, so the field name and the id differ, and a
      // layout change must keep this id.
      id = R.id.tv_desc;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // valueText comes from R.id.tv_title. This id and tv_desc are the same two ids that
      // ItemSettingSwitchBinding binds.
      id = R.id.tv_title;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Reached only when all three views exist, and the root must be a ConstraintLayout or the
      // cast throws.
      return new ItemSettingButtonBinding((ConstraintLayout) rootView, primaryText, secondaryText,
          valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
