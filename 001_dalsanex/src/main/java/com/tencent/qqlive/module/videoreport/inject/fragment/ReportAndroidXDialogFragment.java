/*
 * Wraps an AndroidX DialogFragment so its view-destroy, hide, pause, resume and user-visibility
 * callbacks reach AndroidXFragmentCollector, and its dialog is created as a ReportDialog.
 */
package com.tencent.qqlive.module.videoreport.inject.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;

/**
 * AndroidX包下的DialogFragment
 */
public class ReportAndroidXDialogFragment extends DialogFragment {

    @Override
    public void onDestroyView() {
        // Each override calls the superclass first, so the collector sees the fragment after its
        // own lifecycle step has finished.
        super.onDestroyView();

        AndroidXFragmentCollector.onDestroyView(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        AndroidXFragmentCollector.onHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();

        AndroidXFragmentCollector.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        AndroidXFragmentCollector.onResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        AndroidXFragmentCollector.setUserVisibleHint(this, isVisibleToUser);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is built from the host activity and this fragment's theme.
        return new ReportDialog(getActivity(), getTheme());
    }
}
