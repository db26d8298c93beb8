/*
 * Binds the item_discover_module_recommend layout to typed fields for its content area, two
 * images, a list and a title. inflate builds the tree and passes its root to bind. bind looks up
 * five children by ID in order and throws on the first one it cannot find; otherwise it hands them
 * to the constructor, which only stores the references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

/**
 * The binding only holds the views; it sets no adapters or content on them.
 */
public final class ItemDiscoverModuleRecommendBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * A ConstraintLayout child found by ID, distinct from rootLayout even though both have the
     * same type.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    public ItemDiscoverModuleRecommendBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView iconImage,
            @NonNull ImageView arrowImage,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView titleText
    ) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.arrowImage = arrowImage;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * If attachToParent is true, parent must not be null, because addView is called on it
     * directly.
     */
    @NonNull
    public static ItemDiscoverModuleRecommendBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false keeps attaching as the separate step below, while a non-null parent still
        // supplies layout params.
        View root = inflater.inflate(R.layout.item_discover_module_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in nested order; a null at any step skips the rest and falls through to the
     * throw.
     */
    @NonNull
    public static ItemDiscoverModuleRecommendBinding bind(@NonNull View root) {
        // i always holds the last ID tried, which is what the exception message reports.
        int i = R.id.contentLayout_item_discover_module_recommend;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(root, i);
        if (contentLayout != null) {
            i = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(root, i);
            if (iconImage != null) {
                i = R.id.arrowImage;
                ImageView arrowImage = ViewBindings.findChildViewById(root, i);
                if (arrowImage != null) {
                    i = R.id.recyclerView;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(root, i);
                    if (recyclerView != null) {
                        // The title is looked up under R.id.tv_title, so the layout must keep that
                        // ID for this field.
                        i = R.id.tv_title;
                        TextView titleText = ViewBindings.findChildViewById(root, i);
                        if (titleText != null) {
                            // The cast throws ClassCastException if the layout's root element is
                            // not a ConstraintLayout.
                            return new ItemDiscoverModuleRecommendBinding(
                                    (ConstraintLayout) root,
                                    contentLayout,
                                    iconImage,
                                    arrowImage,
                                    recyclerView,
                                    titleText
                            );
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; the message names the missing view by its
        // resource name.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(i));
    }
}
