/*
 * Binds the fragment_activity_home_view layout: an app bar and a ViewPager2 under a
 * ConstraintLayout root. The app bar is not kept as a bare view. It is wrapped in a nested
 * AppBarMainRightBinding, built by passing the found appBarView to that class's bind. inflate
 * creates the tree, and bind resolves appBarView and then viewPager, throwing on the first one
 * missing.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import dalsanex.tingshu.hd.R;

public final class FragmentActivityHomeViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The app bar is exposed as a nested binding, so its own child views are reached through this
     * field rather than through the root.
     */
    @NonNull
    public final AppBarMainRightBinding appBar;
    @NonNull
    public final ViewPager2 viewPager;

    public FragmentActivityHomeViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarMainRightBinding appBar, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentActivityHomeViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The root gets layout params from parent while attaching is left to the check below,
        // which needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_activity_home_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentActivityHomeViewBinding bind(@NonNull View view) {
        int viewId = R.id.appBarView;
        missingId: {
            View appBarView = ViewBindings.findChildViewById(view, viewId);
            if (appBarView == null) {
                break missingId;
            }
            // The nested bind runs only after the null check passes. Any exception it raises
            // propagates unchanged and is not turned into this method's missing-view message.
            AppBarMainRightBinding appBar = AppBarMainRightBinding.bind(appBarView);

            viewId = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(view, viewId);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout; a different top element throws
            // ClassCastException here.
            return new FragmentActivityHomeViewBinding((ConstraintLayout) view, appBar, viewPager);
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
