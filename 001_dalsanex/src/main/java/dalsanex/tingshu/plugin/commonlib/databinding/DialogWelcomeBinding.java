/*
 * Exposes the welcome dialog's root through getRoot only; with no constructor or bind, rootView
 * stays null until a caller assigns the public field.
 */
package dalsanex.tingshu.plugin.commonlib.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import dalsanex.tingshu.hd.uikit.CustomShadowLayout;

public final class DialogWelcomeBinding implements ViewBinding {
  @NonNull
  public CustomShadowLayout rootView;

  @Override
  @NonNull
  public CustomShadowLayout getRoot() {
    return rootView;
  }
}
