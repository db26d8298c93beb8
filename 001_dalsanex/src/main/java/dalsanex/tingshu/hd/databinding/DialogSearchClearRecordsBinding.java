/*
 * Binds the dialog_search_clear_records layout: three text views and a linear layout under a
 * CustomShadowLayout root. inflate produces the view tree and passes it to bind, which fetches the
 * four children by id and throws on the first one absent. Field names differ from the ids they
 * come from: cancelButton is btn_left, confirmButton is btn_right, recordsLayout is ll_btns and
 * clearButton is tv_title. Renaming an id in the layout means changing the matching lookup here.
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

import dalsanex.tingshu.hd.uikit.CustomShadowLayout;

import dalsanex.tingshu.hd.R;

/**
 * 清除搜索历史对话框 view
 */
public final class DialogSearchClearRecordsBinding implements ViewBinding {
    @NonNull
    public final CustomShadowLayout rootView;

    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final LinearLayout recordsLayout;
    @NonNull
    public final TextView clearButton;

    public DialogSearchClearRecordsBinding(
            @NonNull CustomShadowLayout rootView,
            @NonNull TextView cancelButton,
            @NonNull TextView confirmButton,
            @NonNull LinearLayout recordsLayout,
            @NonNull TextView clearButton
    ) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.recordsLayout = recordsLayout;
        this.clearButton = clearButton;
    }

    @Override
    @NonNull
    public CustomShadowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSearchClearRecordsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent is given to the inflater only for layout params; attaching is done by hand below,
        // and it requires a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.dialog_search_clear_records, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogSearchClearRecordsBinding bind(@NonNull View view) {
        // Lookups run btn_left, btn_right, ll_btns, tv_title. viewId always holds the id being
        // searched, so the throw names whichever view was missing first. If btn_right is absent,
        // for instance, tv_title is never looked up.
        int viewId = R.id.btn_left;
        missingId: {
            TextView cancelButton = ViewBindings.findChildViewById(view, viewId);
            if (cancelButton == null) {
                break missingId;
            }

            viewId = R.id.btn_right;
            TextView confirmButton = ViewBindings.findChildViewById(view, viewId);
            if (confirmButton == null) {
                break missingId;
            }

            viewId = R.id.ll_btns;
            LinearLayout recordsLayout = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
            if (recordsLayout == null) {
                break missingId;
            }

            viewId = R.id.tv_title;
            TextView clearButton = ViewBindings.findChildViewById(view, viewId);
            if (clearButton == null) {
                break missingId;
            }

            // The root is cast to CustomShadowLayout, so a layout with a different top element
            // fails here with ClassCastException rather than the missing-view error.
            return new DialogSearchClearRecordsBinding((CustomShadowLayout) view, cancelButton, confirmButton, recordsLayout, clearButton);
        }
        // Reached only by a break from the block above; viewId is the id whose lookup returned
        // null.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
