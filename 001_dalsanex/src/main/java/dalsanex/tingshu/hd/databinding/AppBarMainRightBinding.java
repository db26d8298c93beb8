/*
 * Binds a LinearLayout root holding a nested search bar and four TextView tabs. Only the
 * three-argument inflate exists, and it inflates detached before adding to parent on request. bind
 * checks the search bar first, so a missing search bar is reported before any tab; once found,
 * that view is handed to AppBarSearchComponentBinding.bind, whose own missing views throw from
 * there. The constructor and root field are public, so callers may also assemble the binding from
 * views they already hold.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

/** Binds app_bar_main_right: the search bar and the four home tabs (discover, classify, rank, mine). */
public final class AppBarMainRightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarSearchComponentBinding searchBar;

  @NonNull
  public final TextView homeDiscoverButton;

  @NonNull
  public final TextView homeClassifyButton;

  @NonNull
  public final TextView homeRankButton;

  @NonNull
  public final TextView homeMineButton;

  public AppBarMainRightBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarSearchComponentBinding searchBar, @NonNull TextView homeDiscoverButton,
      @NonNull TextView homeClassifyButton, @NonNull TextView homeRankButton,
      @NonNull TextView homeMineButton) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.homeDiscoverButton = homeDiscoverButton;
    this.homeClassifyButton = homeClassifyButton;
    this.homeRankButton = homeRankButton;
    this.homeMineButton = homeMineButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.app_bar_main_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainRightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.searchBar;
      // Found as a plain View because the nested binding casts it to FrameLayout itself.
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // Throws here with the inner id's name if tvSearch or the hot-word banner is missing, before
      // any tab is checked.
      AppBarSearchComponentBinding binding_searchBar = AppBarSearchComponentBinding.bind(searchBar);

      id = R.id.homeDiscoverButton;
      TextView homeDiscoverButton = ViewBindings.findChildViewById(rootView, id);
      if (homeDiscoverButton == null) {
        break missingId;
      }

      id = R.id.homeClassifyButton;
      TextView homeClassifyButton = ViewBindings.findChildViewById(rootView, id);
      if (homeClassifyButton == null) {
        break missingId;
      }

      id = R.id.homeRankButton;
      TextView homeRankButton = ViewBindings.findChildViewById(rootView, id);
      if (homeRankButton == null) {
        break missingId;
      }

      id = R.id.homeMineButton;
      TextView homeMineButton = ViewBindings.findChildViewById(rootView, id);
      if (homeMineButton == null) {
        break missingId;
      }

      // The root is cast without a check; a root of another type throws ClassCastException.
      return new AppBarMainRightBinding((LinearLayout) rootView, binding_searchBar,
          homeDiscoverButton, homeClassifyButton, homeRankButton, homeMineButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
