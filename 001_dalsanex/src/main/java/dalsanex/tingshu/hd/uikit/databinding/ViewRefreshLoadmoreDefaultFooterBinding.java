/*
 * Stores a LinearLayout root supplied by callers, with no inflate or bind; getRoot returns null
 * until rootView is assigned.
 */
package dalsanex.tingshu.hd.uikit.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewRefreshLoadmoreDefaultFooterBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
