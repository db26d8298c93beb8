/*
 * Holds only a root FrameLayout, in a public non-final field that getRoot returns as it stands
 * without any lookup.
 */
package dalsanex.tingshu.hd.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SearchItemHistoryExpandBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
