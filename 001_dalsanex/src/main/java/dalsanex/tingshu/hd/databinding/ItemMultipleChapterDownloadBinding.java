/*
 * Binds the item_multiple_chapter_download layout to a rounded content container and a title text.
 * inflate builds the tree and passes its root to bind. bind finds both children by ID and throws
 * on the first missing one; otherwise it stores them, together with the root, through the
 * constructor.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.uikit.round.RoundConstrainLayout;

public final class ItemMultipleChapterDownloadBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * A child found under R.id.itemLayout, distinct from the ConstraintLayout root.
     */
    @NonNull
    public final RoundConstrainLayout contentLayout;

    @NonNull
    public final TextView titleText;

    public ItemMultipleChapterDownloadBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull RoundConstrainLayout contentLayout,
            @NonNull TextView titleText
    ) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
     */
    @NonNull
    public static ItemMultipleChapterDownloadBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.item_multiple_chapter_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMultipleChapterDownloadBinding bind(@NonNull View root) {
        // i names the ID being tried, so the exception reports R.id.itemLayout or
        // R.id.chapterTitle, whichever lookup failed first.
        int i = R.id.itemLayout;
        RoundConstrainLayout contentLayout = ViewBindings.findChildViewById(root, i);
        if (contentLayout != null) {
            i = R.id.chapterTitle;
            TextView titleText = ViewBindings.findChildViewById(root, i);
            if (titleText != null) {
                // The cast throws ClassCastException if the root is not a ConstraintLayout.
                return new ItemMultipleChapterDownloadBinding((ConstraintLayout) root, contentLayout, titleText);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(i));
    }
}
