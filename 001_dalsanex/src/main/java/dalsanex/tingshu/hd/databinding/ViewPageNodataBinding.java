/*
 * Exposes a settable LinearLayout root through ViewBinding; getRoot returns rootView as it stands,
 * which is null until it is assigned.
 */
package dalsanex.tingshu.hd.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewPageNodataBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
