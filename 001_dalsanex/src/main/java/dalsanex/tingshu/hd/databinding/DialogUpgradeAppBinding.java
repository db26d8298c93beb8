/*
 * Binds the dialog_upgrade_app layout under a ConstraintLayout root: an inner content layout, a
 * button row, a height-capped scroll view, four text views and four plain dividers. inflate
 * creates the tree, and bind resolves the eleven children in a fixed order. bind returns a
 * complete binding or throws with the name of the first id not found. Several fields are bound
 * from ids whose names differ from the field. titleText comes from tv_desc, updateButton from
 * tv_title, and buttonLayout from ll_btns.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.uikit.ScrollViewWithMaxHeight;

import dalsanex.tingshu.hd.R;

/**
 * 升级App对话框 view
 */
public final class DialogUpgradeAppBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final ScrollViewWithMaxHeight scrollView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView updateButton;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView detailText;
    /**
     * The four dividers are typed as plain View, so bind accepts any view class at their ids.
     */
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final View divider3;
    @NonNull
    public final View divider4;

    public DialogUpgradeAppBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull LinearLayout buttonLayout,
            @NonNull ScrollViewWithMaxHeight scrollView,
            @NonNull TextView titleText,
            @NonNull TextView updateButton,
            @NonNull TextView cancelButton,
            @NonNull TextView detailText,
            @NonNull View divider1,
            @NonNull View divider2,
            @NonNull View divider3,
            @NonNull View divider4
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.buttonLayout = buttonLayout;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.updateButton = updateButton;
        this.cancelButton = cancelButton;
        this.detailText = detailText;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpgradeAppBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater gets parent for layout params but does not attach. The manual addView then
        // needs a non-null parent whenever attachToParent is true.
        View view = inflater.inflate(R.layout.dialog_upgrade_app, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogUpgradeAppBinding bind(@NonNull View view) {
        // viewId is reassigned just before every lookup, so breaking out of the labeled block
        // leaves it on the view that was not found. For example, if contentLayout, ll_btns and
        // scrollView are found but tv_desc is not, viewId is R.id.tv_desc when the block exits.
        int viewId = R.id.contentLayout;
        missingId: {
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, viewId);
            if (contentLayout == null) {
                break missingId;
            }

            viewId = R.id.ll_btns;
            LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
            if (buttonLayout == null) {
                break missingId;
            }

            viewId = R.id.scrollView;
            // The explicit cast to ScrollViewWithMaxHeight means a different view class at this id
            // throws ClassCastException, not the missing-view error below.
            ScrollViewWithMaxHeight scrollView = (ScrollViewWithMaxHeight) ViewBindings.findChildViewById(view, viewId);
            if (scrollView == null) {
                break missingId;
            }

            viewId = R.id.tv_desc;
            // titleText is taken from tv_desc and, next, updateButton from tv_title, so edits to
            // either id in the layout must be mirrored in these two lookups.
            TextView titleText = ViewBindings.findChildViewById(view, viewId);
            if (titleText == null) {
                break missingId;
            }

            viewId = R.id.tv_title;
            TextView updateButton = ViewBindings.findChildViewById(view, viewId);
            if (updateButton == null) {
                break missingId;
            }

            viewId = R.id.cancelButton;
            TextView cancelButton = ViewBindings.findChildViewById(view, viewId);
            if (cancelButton == null) {
                break missingId;
            }

            viewId = R.id.detail_text;
            TextView detailText = ViewBindings.findChildViewById(view, viewId);
            if (detailText == null) {
                break missingId;
            }

            // Three divider ids carry a _dialog_upgrade_app suffix, while the fourth is plain
            // divider4; each must match the layout exactly, or bind throws naming it.
            viewId = R.id.divider1_dialog_upgrade_app;
            View divider1 = ViewBindings.findChildViewById(view, viewId);
            if (divider1 == null) {
                break missingId;
            }

            viewId = R.id.divider2_dialog_upgrade_app;
            View divider2 = ViewBindings.findChildViewById(view, viewId);
            if (divider2 == null) {
                break missingId;
            }

            viewId = R.id.divider3_dialog_upgrade_app;
            View divider3 = ViewBindings.findChildViewById(view, viewId);
            if (divider3 == null) {
                break missingId;
            }

            viewId = R.id.divider4;
            View divider4 = ViewBindings.findChildViewById(view, viewId);
            if (divider4 == null) {
                break missingId;
            }

            // The root view is cast to ConstraintLayout. The arguments must follow the
            // constructor's order, and several of them share the TextView or View type, so a swap
            // would still compile.
            return new DialogUpgradeAppBinding((ConstraintLayout) view, contentLayout, buttonLayout, scrollView, titleText, updateButton, cancelButton, detailText, divider1, divider2, divider3, divider4);
        }
        // Only a break reaches here, and viewId then holds the first id whose lookup came back
        // null.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
