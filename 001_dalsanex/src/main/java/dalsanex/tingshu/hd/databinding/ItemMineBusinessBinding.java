/*
 * Maps the item_mine_business layout onto typed fields: icons, labels, two divider views and a
 * ConstraintLayout Group. inflate builds the view tree and passes its root to bind. bind resolves
 * twelve children by ID in a fixed order and throws on the first one it cannot find; otherwise it
 * hands them to the constructor, which only stores the references. Several fields are looked up
 * under IDs whose names differ from the field names, so the field-to-ID mapping in bind is the
 * reference when the layout changes.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

/**
 * Every field is final and, when built through bind, non-null.
 */
public final class ItemMineBusinessBinding implements ViewBinding {
    /**
     * The view handed to bind and returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * A ConstraintLayout helper; a Group is itself a View, so it is found by ID like the others.
     */
    @NonNull
    public final Group businessGroup;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final ImageView iconFour;

    @NonNull
    public final ImageView iconFive;

    /**
     * Declared as a plain View, so any view class under its ID is accepted.
     */
    @NonNull
    public final View dividerTop;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final View dividerBottom;

    /**
     * Stores the arguments in the same order they are listed; bind supplies them matched to their
     * IDs.
     */
    public ItemMineBusinessBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Group businessGroup,
            @NonNull ImageView iconOne,
            @NonNull ImageView iconTwo,
            @NonNull ImageView iconThree,
            @NonNull ImageView iconFour,
            @NonNull ImageView iconFive,
            @NonNull View dividerTop,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull TextView labelThree,
            @NonNull TextView labelFour,
            @NonNull View dividerBottom
    ) {
        this.rootLayout = rootLayout;
        this.businessGroup = businessGroup;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.dividerTop = dividerTop;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.dividerBottom = dividerBottom;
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
    public static ItemMineBusinessBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false defers attaching to the addView call below, while a non-null parent still provides
        // layout params for the root.
        View root = inflater.inflate(R.layout.item_mine_business, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findChildViewById returns a generic type that is cast to each variable's declared class, so
     * a view of the wrong class under an ID fails with ClassCastException instead of returning
     * null.
     */
    @NonNull
    public static ItemMineBusinessBinding bind(@NonNull View root) {
        // i tracks the ID being looked up, so the throw names the first missing view. For example,
        // if iconThree is absent, i equals R.id.iconThree and the later lookups never run.
        int i = R.id.businessGroup;
        Group businessGroup = ViewBindings.findChildViewById(root, i);
        if (businessGroup != null) {
            i = R.id.iconOne;
            ImageView iconOne = ViewBindings.findChildViewById(root, i);
            if (iconOne != null) {
                i = R.id.iconTwo;
                ImageView iconTwo = ViewBindings.findChildViewById(root, i);
                if (iconTwo != null) {
                    i = R.id.iconThree;
                    ImageView iconThree = ViewBindings.findChildViewById(root, i);
                    if (iconThree != null) {
                        // iconFour is found under R.id.cover, not under an ID named for the field.
                        i = R.id.cover;
                        ImageView iconFour = ViewBindings.findChildViewById(root, i);
                        if (iconFour != null) {
                            i = R.id.iconFive;
                            ImageView iconFive = ViewBindings.findChildViewById(root, i);
                            if (iconFive != null) {
                                // dividerTop comes from R.id.titleBar.
                                i = R.id.titleBar;
                                View dividerTop = ViewBindings.findChildViewById(root, i);
                                if (dividerTop != null) {
                                    // labelOne, labelTwo and labelThree come from R.id.tag,
                                    // R.id.timeText and R.id.title in that order; R.id.timeText is
                                    // the same ID resource that ItemChapterDownloadingBinding
                                    // looks up.
                                    i = R.id.tag;
                                    TextView labelOne = ViewBindings.findChildViewById(root, i);
                                    if (labelOne != null) {
                                        i = R.id.timeText;
                                        TextView labelTwo = ViewBindings.findChildViewById(root, i);
                                        if (labelTwo != null) {
                                            i = R.id.title;
                                            TextView labelThree = ViewBindings.findChildViewById(root, i);
                                            if (labelThree != null) {
                                                i = R.id.labelFour;
                                                TextView labelFour = ViewBindings.findChildViewById(root, i);
                                                if (labelFour != null) {
                                                    i = R.id.dividerBottom;
                                                    View dividerBottom = ViewBindings.findChildViewById(root, i);
                                                    if (dividerBottom != null) {
                                                        // Throws ClassCastException if the layout's root
                                                        // element is not a ConstraintLayout.
                                                        return new ItemMineBusinessBinding(
                                                                (ConstraintLayout) root,
                                                                businessGroup,
                                                                iconOne,
                                                                iconTwo,
                                                                iconThree,
                                                                iconFour,
                                                                iconFive,
                                                                dividerTop,
                                                                labelOne,
                                                                labelTwo,
                                                                labelThree,
                                                                labelFour,
                                                                dividerBottom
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
        }
        // Reached only after a null lookup; the message gives the resource name of i.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(i));
    }
}
