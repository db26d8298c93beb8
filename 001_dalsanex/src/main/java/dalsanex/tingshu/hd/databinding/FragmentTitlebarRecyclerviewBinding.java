/*
 * Exposes its LinearLayout field rootView through getRoot, as the ViewBinding interface requires.
 */
package dalsanex.tingshu.hd.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentTitlebarRecyclerviewBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
