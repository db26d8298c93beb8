/*
 * Exposes a FrameLayout as the ViewBinding root; getRoot returns whatever the mutable rootView
 * field holds.
 */
package dalsanex.tingshu.hd.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentRankBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
