// Stand-in for Tencent videoreport ReportAndroidXFragment: an androidx Fragment that feeds its lifecycle to
// AndroidXFragmentCollector (same hooks as the app's ReportAndroidXDialogFragment).
package com.tencent.qqlive.module.videoreport.inject.fragment;

import androidx.fragment.app.Fragment;

/**
 * Forwards each lifecycle hook to AndroidXFragmentCollector after the Fragment superclass has run
 * it.
 */
public class ReportAndroidXFragment extends Fragment {
    @Override
    public void onResume() {
        super.onResume();
        AndroidXFragmentCollector.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AndroidXFragmentCollector.onPause(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AndroidXFragmentCollector.onHiddenChanged(this, hidden);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AndroidXFragmentCollector.setUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AndroidXFragmentCollector.onDestroyView(this);
    }
}
