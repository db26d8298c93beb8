/*
 * getRoot returns a public, reassignable ConstraintLayout field, and with no constructor or bind
 * the field is null until a caller assigns it.
 */
package dalsanex.tingshu.hd.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentChapterDownloadedBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
