/*
 * Binds the fragment_album_detail_left layout under a ConstraintLayout root, mixing required and
 * optional views. bind looks up backgroundImage and authorLayout without checking them, so either
 * may be null in the binding. playIcon, divider, titleText, subtitleText and authorsView must all
 * be found, or bind throws naming the missing id. inflate creates the tree from the layout and
 * defers to bind.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.views.widget.MultipleAuthorsView;

import dalsanex.tingshu.hd.R;

public final class FragmentAlbumDetailLeftBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Nullable because bind stores whatever the lookup at R.id.imageView returns, unchecked; code
     * using this field must test it first.
     */
    @Nullable
    public final ImageView backgroundImage;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final View divider;
    /**
     * Also unchecked in bind, so it may be null, unlike the required fields beside it.
     */
    @Nullable
    public final LinearLayout authorLayout;
    @NonNull
    public final TextView titleText, subtitleText;
    @NonNull
    public final MultipleAuthorsView authorsView;

    public FragmentAlbumDetailLeftBinding(
            @NonNull ConstraintLayout rootView, @Nullable ImageView backgroundImage, @NonNull ImageView playIcon,
            @NonNull View divider, @Nullable LinearLayout authorLayout, @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull MultipleAuthorsView authorsView
    ) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.playIcon = playIcon;
        this.divider = divider;
        this.authorLayout = authorLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.authorsView = authorsView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAlbumDetailLeftBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // The inflater gets parent only for layout params. The manual addView requires a non-null
        // parent when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_album_detail_left, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentAlbumDetailLeftBinding bind(@NonNull View view) {
        // viewId starts at R.id.backgroundImage, and that is the id the playIcon lookup below
        // uses, while the backgroundImage field itself comes from R.id.imageView.
        int viewId = R.id.backgroundImage;
        missingId: {
            // Optional view, may be null
            ImageView backgroundImage = ViewBindings.findChildViewById(view, R.id.imageView);

            // viewId is not reassigned before this lookup, so if it returns null the error names
            // backgroundImage.
            ImageView playIcon = ViewBindings.findChildViewById(view, viewId);
            if (playIcon == null) {
                break missingId;
            }

            viewId = R.id.divider_fragment_album_detail_left;
            View divider = ViewBindings.findChildViewById(view, viewId);
            if (divider == null) {
                break missingId;
            }

            // Optional view, may be null
            LinearLayout authorLayout = ViewBindings.findChildViewById(view, R.id.author_layout);

            // The unchecked authorLayout lookup just above uses its id directly and leaves viewId
            // alone, so it can never change which id a later failure reports.
            viewId = R.id.titleText_fragment_album_detail_left;
            TextView titleText = ViewBindings.findChildViewById(view, viewId);
            if (titleText == null) {
                break missingId;
            }

            viewId = R.id.subtitleText_fragment_album_detail_left;
            TextView subtitleText = ViewBindings.findChildViewById(view, viewId);
            if (subtitleText == null) {
                break missingId;
            }

            viewId = R.id.authorsView;
            // No explicit cast here: the generic lookup takes its type from the assignment, so a
            // different view class at authorsView fails with ClassCastException at runtime.
            MultipleAuthorsView authorsView = ViewBindings.findChildViewById(view, viewId);
            if (authorsView == null) {
                break missingId;
            }

            // The two nullable views are passed through exactly as found, null included. The root
            // must be a ConstraintLayout for the cast to succeed.
            return new FragmentAlbumDetailLeftBinding(
                    (ConstraintLayout) view, backgroundImage, playIcon, divider,
                    authorLayout, titleText, subtitleText, authorsView
            );
        }
        // Only a break gets here, with viewId holding the first required id that was not found.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
