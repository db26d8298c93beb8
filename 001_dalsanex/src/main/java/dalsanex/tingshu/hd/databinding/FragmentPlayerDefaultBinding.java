/*
 * Exposes a ConstraintLayout as the ViewBinding root; getRoot returns whatever the mutable
 * rootView field currently holds.
 */
package dalsanex.tingshu.hd.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentPlayerDefaultBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
