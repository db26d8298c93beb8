/*
 * Wraps the views of the item_chapter_downloading layout in typed fields, so callers don't have to
 * look each one up again. inflate builds the view tree and hands its root to bind. bind looks up
 * every required child by ID in a fixed order and throws on the first one it cannot find;
 * otherwise it passes them all to the constructor, which only stores the references. getRoot
 * returns the same root view that bind received, typed as RoundConstrainLayout.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.uikit.round.RoundConstrainLayout;

/**
 * Every field is final and set once by the constructor, so an instance stays tied to the single
 * view tree it was built from.
 */
public final class ItemChapterDownloadingBinding implements ViewBinding {
    /**
     * The root is the view passed to bind, cast rather than found by ID.
     */
    @NonNull
    public final RoundConstrainLayout rootLayout;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView sizeText;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final TextView stateText;

    @NonNull
    public final View divider;

    /**
     * Does no checking of its own; going through bind is what guarantees that every argument is
     * non-null and comes from one tree.
     */
    public ItemChapterDownloadingBinding(
            @NonNull RoundConstrainLayout rootLayout,
            @NonNull Barrier barrier,
            @NonNull ImageView coverImage,
            @NonNull ImageView statusImage,
            @NonNull TextView titleText,
            @NonNull TextView timeText,
            @NonNull TextView sizeText,
            @NonNull TextView progressText,
            @NonNull TextView stateText,
            @NonNull View divider
    ) {
        this.rootLayout = rootLayout;
        this.barrier = barrier;
        this.coverImage = coverImage;
        this.statusImage = statusImage;
        this.titleText = titleText;
        this.timeText = timeText;
        this.sizeText = sizeText;
        this.progressText = progressText;
        this.stateText = stateText;
        this.divider = divider;
    }

    @NonNull
    @Override
    public RoundConstrainLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflating with attachToParent false and then calling addView lets the inflater use parent to
     * build the root's layout params while attaching stays a separate step. If attachToParent is
     * true, parent must be non-null, or addView throws a NullPointerException. If parent is null,
     * the root gets no layout params from a parent.
     */
    @NonNull
    public static ItemChapterDownloadingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.item_chapter_downloading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * ViewBindings.findChildViewById searches the children of root but not root itself, so a root
     * that is not a ViewGroup finds nothing and fails on the first ID.
     */
    @NonNull
    public static ItemChapterDownloadingBinding bind(@NonNull View root) {
        // i always holds the ID currently being looked up, so after a failed lookup it names the
        // missing view. For example, if statusImage is absent, i equals R.id.statusImage when
        // control reaches the throw.
        int i = R.id.barrier;
        Barrier barrier = ViewBindings.findChildViewById(root, i);
        if (barrier != null) {
            i = R.id.coverImage_item_chapter_downloading;
            ImageView coverImage = ViewBindings.findChildViewById(root, i);
            if (coverImage != null) {
                i = R.id.statusImage;
                ImageView statusImage = ViewBindings.findChildViewById(root, i);
                if (statusImage != null) {
                    i = R.id.titleText_item_chapter_downloading;
                    TextView titleText = ViewBindings.findChildViewById(root, i);
                    if (titleText != null) {
                        i = R.id.timeText;
                        TextView timeText = ViewBindings.findChildViewById(root, i);
                        if (timeText != null) {
                            i = R.id.sizeText;
                            TextView sizeText = ViewBindings.findChildViewById(root, i);
                            if (sizeText != null) {
                                i = R.id.progressText;
                                TextView progressText = ViewBindings.findChildViewById(root, i);
                                if (progressText != null) {
                                    i = R.id.stateText;
                                    TextView stateText = ViewBindings.findChildViewById(root, i);
                                    if (stateText != null) {
                                        i = R.id.divider;
                                        View divider = ViewBindings.findChildViewById(root, i);
                                        if (divider != null) {
                                            // Throws ClassCastException if the layout's root
                                            // element is not a RoundConstrainLayout; only the
                                            // children were checked by ID.
                                            return new ItemChapterDownloadingBinding(
                                                    (RoundConstrainLayout) root,
                                                    barrier,
                                                    coverImage,
                                                    statusImage,
                                                    titleText,
                                                    timeText,
                                                    sizeText,
                                                    progressText,
                                                    stateText,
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
        // Reached only when a lookup returned null; getResourceName turns i into a
        // package:type/entry string so the message shows which view is missing.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(i));
    }
}
