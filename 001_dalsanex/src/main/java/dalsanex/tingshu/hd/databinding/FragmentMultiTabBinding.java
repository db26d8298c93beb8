/*
 * Binds the fragment_multi_tab layout, exposing a FrameLayout root with a container, a
 * NestedScrollableHost, a CustomTabLayout and a ViewPager2. bind looks each one up by id in that
 * order and throws a NullPointerException naming the first one absent. Only when all four exist
 * does it cast the root and build the binding.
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
import androidx.viewpager2.widget.ViewPager2;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.ui.base.NestedScrollableHost;
import dalsanex.tingshu.hd.views.CustomTabLayout;

public final class FragmentMultiTabBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final NestedScrollableHost scrollHost;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentMultiTabBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull NestedScrollableHost scrollHost, @NonNull CustomTabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.container = container;
    this.scrollHost = scrollHost;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps parent's layout params and ensures bind gets the new root;
    // a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_multi_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each lookup lets the throw below report exactly the view that failed.
      // For example, it reports R.id.tabLayout if container and scrollHost exist but tabLayout
      // does not.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.scrollHost;
      NestedScrollableHost scrollHost = ViewBindings.findChildViewById(rootView, id);
      if (scrollHost == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentMultiTabBinding((FrameLayout) rootView, container, scrollHost, tabLayout,
          viewPager);
    }
    // Converts the numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
