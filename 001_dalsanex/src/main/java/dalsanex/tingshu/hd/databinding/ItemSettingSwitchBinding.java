/*
 * Binds an existing setting switch row to its icon and two text views by id. bind looks up
 * switchIcon, then tv_desc, then tv_title. A missing view stops the lookups and its resource name
 * goes into a NullPointerException, so when two views are missing only the first in that order is
 * reported.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

public final class ItemSettingSwitchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView switchIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  public ItemSettingSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView switchIcon, @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.switchIcon = switchIcon;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.switchIcon;
      ImageView switchIcon = ViewBindings.findChildViewById(rootView, id);
      if (switchIcon == null) {
        break missingId;
      }

      // titleText reads R.id.tv_desc, the same id ItemSettingButtonBinding uses for secondaryText.
      // For example, a row lacking both tv_desc and tv_title fails here with tv_desc in the
      // message, and the tv_title lookup never runs.
      id = R.id.tv_desc;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Built only after all three lookups succeed. The cast requires the root itself to be a
      // ConstraintLayout.
      return new ItemSettingSwitchBinding((ConstraintLayout) rootView, switchIcon, titleText,
          valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
