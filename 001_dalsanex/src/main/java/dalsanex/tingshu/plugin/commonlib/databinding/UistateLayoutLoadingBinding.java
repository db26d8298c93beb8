/*
 * Exposes the loading layout's LinearLayout root through getRoot only; rootView is a public field
 * with no constructor or bind, so it is null until assigned.
 */
package dalsanex.tingshu.plugin.commonlib.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UistateLayoutLoadingBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
