/*
 * Exposes the network-tip layout's root through getRoot only; with no constructor or bind,
 * rootView stays null until a caller assigns the public field.
 */
package dalsanex.tingshu.plugin.commonlib.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class NoNetworkTipBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
