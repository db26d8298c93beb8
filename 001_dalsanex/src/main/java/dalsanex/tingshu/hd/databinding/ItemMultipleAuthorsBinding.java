/*
 * Binds the item_multiple_authors layout to an avatar image and a name text. inflate builds the
 * tree and calls bind, which finds both children by ID and fails with the first missing one.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

/**
 * All fields are final and set once by the constructor.
 */
public final class ItemMultipleAuthorsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView nameText;

    public ItemMultipleAuthorsBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView avatarImage,
            @NonNull TextView nameText
    ) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * If attachToParent is true, parent must be non-null, because addView is called on it without
     * a check.
     */
    @NonNull
    public static ItemMultipleAuthorsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.item_multiple_authors, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only the root's children are searched, so root must be a ViewGroup that contains both IDs.
     */
    @NonNull
    public static ItemMultipleAuthorsBinding bind(@NonNull View root) {
        // i holds the ID being tried, so a missing avatar reports R.id.avatarImage, and the name
        // lookup is skipped.
        int i = R.id.avatarImage;
        ImageView avatarImage = ViewBindings.findChildViewById(root, i);
        if (avatarImage != null) {
            i = R.id.nameText_item_multiple_authors;
            TextView nameText = ViewBindings.findChildViewById(root, i);
            if (nameText != null) {
                // The cast throws ClassCastException if the layout's root element is not a
                // ConstraintLayout.
                return new ItemMultipleAuthorsBinding((ConstraintLayout) root, avatarImage, nameText);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(i));
    }
}
