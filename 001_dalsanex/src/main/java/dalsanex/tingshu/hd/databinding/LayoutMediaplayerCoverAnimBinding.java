/*
 * Keeps just a root CardView in a public field and binds no children, and getRoot returns that
 * field as currently set.
 */
package dalsanex.tingshu.hd.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class LayoutMediaplayerCoverAnimBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
