/*
 * Keeps only a root LinearLayout in a public, reassignable field, and getRoot returns that field
 * as it stands.
 */
package dalsanex.tingshu.hd.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutPlayerAiItem4Binding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
