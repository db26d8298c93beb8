/*
 * Binds a FrameLayout root with two children and is used both alone through inflate and nested
 * through bind from the home app bar binding. bind looks up tvSearch, then the banner, and reports
 * the first id it cannot find in a NullPointerException; attaching to a null parent throws at
 * addView.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.superluo.textbannerlibrary.TextBannerView;

import dalsanex.tingshu.hd.R;

/** Binds app_bar_search_component: the search box (tvSearch, holding ivSearch) and its hot-word banner. */
public final class AppBarSearchComponentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout tvSearch;

  @NonNull
  public final TextBannerView tvSearchKeyBanner;

  public AppBarSearchComponentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout tvSearch,
      @NonNull TextBannerView tvSearchKeyBanner) {
    this.rootView = rootView;
    this.tvSearch = tvSearch;
    this.tvSearchKeyBanner = tvSearchKeyBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarSearchComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned root is this layout's FrameLayout rather than parent.
    View root = inflater.inflate(R.layout.app_bar_search_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarSearchComponentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvSearch;
      LinearLayout tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The field's name and its id differ: the banner is found under activity_home_search_banner,
      // so a change to either must keep the other in step.
      id = R.id.activity_home_search_banner;
      TextBannerView tvSearchKeyBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchKeyBanner == null) {
        break missingId;
      }

      // Unchecked cast: the layout root must be a FrameLayout.
      return new AppBarSearchComponentBinding((FrameLayout) rootView, tvSearch, tvSearchKeyBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
