/*
 * Gives typed access to the views of the item_chapter_list layout, including a Lottie animation
 * and a CircleProgressBar inside the item. inflate creates the tree and delegates to bind. bind
 * resolves eleven children by ID in a fixed order and throws on the first absent one; otherwise it
 * calls the constructor, which just stores the references. The rounded content area is a child
 * found by ID, while the outer ConstraintLayout root is the view itself.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.uikit.round.RoundConstrainLayout;
import dalsanex.tingshu.hd.views.CircleProgressBar;

import com.airbnb.lottie.LottieAnimationView;

/**
 * All fields are final and non-null once built through bind, so callers can use them without null
 * checks for the life of the binding.
 */
public final class ItemChapterListBinding implements ViewBinding {
    /**
     * The outer view handed to bind; getRoot returns it, so adapters attach this view and not
     * contentLayout.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The rounded inner container, found by ID under the root instead of being the root itself.
     */
    @NonNull
    public final RoundConstrainLayout contentLayout;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final ImageView playImage;

    /**
     * bind looks this container up by its own ID, and it looks up animationView and progressBar
     * from the root as well. findChildViewById searches the whole subtree under each child, so how
     * deeply those views are nested does not affect the result.
     */
    @NonNull
    public final FrameLayout progressContainer;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final CircleProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView sizeText;

    @NonNull
    public final View divider;

    /**
     * Stores the views as given; only bind checks that each one exists.
     */
    public ItemChapterListBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull RoundConstrainLayout contentLayout,
            @NonNull ImageView coverImage,
            @NonNull ImageView statusImage,
            @NonNull ImageView playImage,
            @NonNull FrameLayout progressContainer,
            @NonNull LottieAnimationView animationView,
            @NonNull CircleProgressBar progressBar,
            @NonNull TextView titleText,
            @NonNull TextView timeText,
            @NonNull TextView sizeText,
            @NonNull View divider
    ) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.coverImage = coverImage;
        this.statusImage = statusImage;
        this.playImage = playImage;
        this.progressContainer = progressContainer;
        this.animationView = animationView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.timeText = timeText;
        this.sizeText = sizeText;
        this.divider = divider;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * With attachToParent true, parent must be non-null, or the addView call below throws a
     * NullPointerException.
     */
    @NonNull
    public static ItemChapterListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false stops the inflater from attaching the root itself; parent still supplies the
        // layout params for the inflated root when it is non-null.
        View root = inflater.inflate(R.layout.item_chapter_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is nested inside the previous success, so the checks stop at the first missing
     * view and the later IDs are never searched.
     */
    @NonNull
    public static ItemChapterListBinding bind(@NonNull View root) {
        // i is updated before each lookup, so the final throw reports the ID that failed. For
        // example, a missing progressBar leaves i equal to R.id.progressBar.
        int i = R.id.contentLayout_item_chapter_list;
        RoundConstrainLayout contentLayout = ViewBindings.findChildViewById(root, i);
        if (contentLayout != null) {
            i = R.id.coverImage_item_chapter_list;
            ImageView coverImage = ViewBindings.findChildViewById(root, i);
            if (coverImage != null) {
                i = R.id.statusImage_item_chapter_list;
                ImageView statusImage = ViewBindings.findChildViewById(root, i);
                if (statusImage != null) {
                    i = R.id.playImage;
                    ImageView playImage = ViewBindings.findChildViewById(root, i);
                    if (playImage != null) {
                        i = R.id.progressContainer;
                        FrameLayout progressContainer = ViewBindings.findChildViewById(root, i);
                        if (progressContainer != null) {
                            i = R.id.animationView;
                            LottieAnimationView animationView = ViewBindings.findChildViewById(root, i);
                            if (animationView != null) {
                                i = R.id.progressBar;
                                CircleProgressBar progressBar = ViewBindings.findChildViewById(root, i);
                                if (progressBar != null) {
                                    // The title is found under
                                    // R.id.titleText_item_chapter_downloading, the same ID
                                    // resource that ItemChapterDownloadingBinding uses, so the
                                    // list layout has to declare a view with that ID.
                                    i = R.id.titleText_item_chapter_downloading;
                                    TextView titleText = ViewBindings.findChildViewById(root, i);
                                    if (titleText != null) {
                                        i = R.id.timeText_item_chapter_list;
                                        TextView timeText = ViewBindings.findChildViewById(root, i);
                                        if (timeText != null) {
                                            i = R.id.sizeText_item_chapter_list;
                                            TextView sizeText = ViewBindings.findChildViewById(root, i);
                                            if (sizeText != null) {
                                                i = R.id.divider_item_chapter_list;
                                                View divider = ViewBindings.findChildViewById(root, i);
                                                if (divider != null) {
                                                    // Throws ClassCastException if the layout's root
                                                    // element is not a ConstraintLayout.
                                                    return new ItemChapterListBinding(
                                                            (ConstraintLayout) root,
                                                            contentLayout,
                                                            coverImage,
                                                            statusImage,
                                                            playImage,
                                                            progressContainer,
                                                            animationView,
                                                            progressBar,
                                                            titleText,
                                                            timeText,
                                                            sizeText,
                                                            divider
                                                    );
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup; the message carries the resource name of i in
        // package:type/entry form.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(i));
    }
}
