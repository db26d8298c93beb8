/*
 * Binds the dialog_voice_search layout: a divider view and a SearchVoiceView inside a
 * ConstraintLayout root. inflate creates the tree and hands it to bind. bind looks up the divider
 * first and the voice view second, and returns a binding only when both exist. Otherwise it throws
 * with the name of the first missing id.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.ui.search.view.SearchVoiceView;

import dalsanex.tingshu.hd.R;

/**
 * 语音搜索对话框 view
 */
public final class DialogVoiceSearchBinding implements ViewBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final View divider;
    @NonNull
    public final SearchVoiceView voiceSearchView;

    public DialogVoiceSearchBinding(
            @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @NonNull View divider,
            @NonNull SearchVoiceView voiceSearchView
    ) {
        this.rootView = rootView;
        this.divider = divider;
        this.voiceSearchView = voiceSearchView;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVoiceSearchBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent only supplies layout params during inflation; when attachToParent is true, parent
        // must be non-null for addView.
        View view = inflater.inflate(R.layout.dialog_voice_search, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogVoiceSearchBinding bind(@NonNull View view) {
        // The divider's id has a _dialog_voice_search suffix. viewId is reassigned before the
        // second lookup, so a failure there reports voiceSearchView instead.
        int viewId = R.id.divider_dialog_voice_search;
        missingId: {
            View divider = ViewBindings.findChildViewById(view, viewId);
            if (divider == null) {
                break missingId;
            }

            viewId = R.id.voiceSearchView;
            SearchVoiceView voiceSearchView = (SearchVoiceView) ViewBindings.findChildViewById(view, viewId);
            if (voiceSearchView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new DialogVoiceSearchBinding((androidx.constraintlayout.widget.ConstraintLayout) view, divider, voiceSearchView);
        }
        // getResourceName turns the failing id into a readable name for the exception text.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
