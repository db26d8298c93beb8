/*
 * Binds a layout whose root view is itself the single bound ImageView, so rootView and blurImage
 * are the same object. inflate inflates detached, optionally adds the root to the parent, then
 * hands it to bind.
 */
package dalsanex.tingshu.hd.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dalsanex.tingshu.hd.uikit.R;

public final class ViewBlurBgBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ImageView blurImage;

  public ViewBlurBgBinding(@NonNull ImageView rootView, @NonNull ImageView blurImage) {
    this.rootView = rootView;
    this.blurImage = blurImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBlurBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_blur_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBlurBgBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException named after the parameter, before either
    // cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens: the root is cast and reused as blurImage, so a root that is not an
    // ImageView throws ClassCastException.
    ImageView blurImage = (ImageView) rootView;

    return new ViewBlurBgBinding((ImageView) rootView, blurImage);
  }
}
