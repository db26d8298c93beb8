/*
 * Exposes a settable ConstraintLayout root as a ViewBinding; getRoot returns rootView as it
 * stands, which is null until it is assigned.
 */
package dalsanex.tingshu.hd.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewPlayerControllerBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
