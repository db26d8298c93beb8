/*
 * Exposes a NestedScrollView as the ViewBinding root; getRoot returns whatever the mutable
 * rootView field holds.
 */
package dalsanex.tingshu.hd.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
