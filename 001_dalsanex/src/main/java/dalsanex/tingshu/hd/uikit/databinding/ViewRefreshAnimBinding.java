/*
 * Wraps a FrameLayout root set directly by callers; getRoot returns the field as it stands, null
 * if never assigned.
 */
package dalsanex.tingshu.hd.uikit.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewRefreshAnimBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
