// Stand-in for Tencent videoreport AndroidXFragmentCollector: fragment lifecycle hooks. A fragment (or its
// root view) with a page id is the current page while it is resumed, not hidden and user-visible.
package com.tencent.qqlive.module.videoreport.inject.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.tencent.qqlive.module.videoreport.page.PageManager;

public final class AndroidXFragmentCollector {
    private AndroidXFragmentCollector() {
    }

    /** links the fragment's root view to the fragment, so views inside find its page */
    public static void onAndroidXFragmentViewCreated(Fragment fragment, View view) {
        if (fragment != null && view != null) PageManager.registerPageHost(view, fragment);
    }

    private static boolean shownToUser(Fragment f) {
        for (Fragment p = f; p != null; p = p.getParentFragment()) {
            if (p.isHidden() || !p.getUserVisibleHint()) return false;
        }
        return f.isResumed();
    }

    private static void update(Fragment f, boolean visible) {
        if (visible) PageManager.getInstance().onPageVisible(f, f.getView());
        else PageManager.getInstance().onPageInvisible(f);
    }

    public static void onResume(Fragment fragment) {
        update(fragment, shownToUser(fragment));
    }

    public static void onPause(Fragment fragment) {
        update(fragment, false);
    }

    public static void onHiddenChanged(Fragment fragment, boolean hidden) {
        update(fragment, !hidden && shownToUser(fragment));
    }

    public static void setUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
        update(fragment, isVisibleToUser && shownToUser(fragment));
    }

    public static void onDestroyView(Fragment fragment) {
        update(fragment, false);
    }
}
