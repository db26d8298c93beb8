/*
 * Maps a view tree that already exists onto typed fields for a banner pager, two discover cards
 * and three frame containers. There is no inflate here, so callers must build the views themselves
 * and pass the root to bind. bind resolves six children by ID in order and throws on the first one
 * that is absent; otherwise it passes them, together with the root cast to ConstraintLayout, to
 * the constructor, which only stores them.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.ui.discover.view.CustomDiscoverCardView;

import com.zhpan.bannerview.BannerViewPager;

import dalsanex.tingshu.hd.R;

/**
 * Fields are final, so the binding keeps the views from the one root passed to bind.
 */
public final class ItemDiscoverModuleFixBinding implements ViewBinding {
    /**
     * The view passed to bind, also returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final BannerViewPager bannerPager;

    @NonNull
    public final CustomDiscoverCardView cardLeft;

    @NonNull
    public final CustomDiscoverCardView cardRight;

    @NonNull
    public final FrameLayout containerLeft;

    @NonNull
    public final FrameLayout containerMiddle;

    @NonNull
    public final FrameLayout containerRight;

    public ItemDiscoverModuleFixBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull BannerViewPager bannerPager,
            @NonNull CustomDiscoverCardView cardLeft,
            @NonNull CustomDiscoverCardView cardRight,
            @NonNull FrameLayout containerLeft,
            @NonNull FrameLayout containerMiddle,
            @NonNull FrameLayout containerRight
    ) {
        this.rootLayout = rootLayout;
        this.bannerPager = bannerPager;
        this.cardLeft = cardLeft;
        this.cardRight = cardRight;
        this.containerLeft = containerLeft;
        this.containerMiddle = containerMiddle;
        this.containerRight = containerRight;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * The sole factory here: root must already be inflated, and it has to be a ViewGroup because
     * only its children are searched.
     */
    @NonNull
    public static ItemDiscoverModuleFixBinding bind(@NonNull View root) {
        // i tracks the ID being looked up, so if, say, card_right is missing, the throw reports
        // R.id.card_right and the containers are never searched.
        int i = R.id.banner_pager;
        BannerViewPager bannerPager = ViewBindings.findChildViewById(root, i);
        if (bannerPager != null) {
            i = R.id.card_left;
            CustomDiscoverCardView cardLeft = ViewBindings.findChildViewById(root, i);
            if (cardLeft != null) {
                i = R.id.card_right;
                CustomDiscoverCardView cardRight = ViewBindings.findChildViewById(root, i);
                if (cardRight != null) {
                    i = R.id.container_left;
                    FrameLayout containerLeft = ViewBindings.findChildViewById(root, i);
                    if (containerLeft != null) {
                        i = R.id.container_middle;
                        FrameLayout containerMiddle = ViewBindings.findChildViewById(root, i);
                        if (containerMiddle != null) {
                            i = R.id.container_right;
                            FrameLayout containerRight = ViewBindings.findChildViewById(root, i);
                            if (containerRight != null) {
                                // The cast throws ClassCastException if the root is not a
                                // ConstraintLayout.
                                return new ItemDiscoverModuleFixBinding(
                                        (ConstraintLayout) root,
                                        bannerPager,
                                        cardLeft,
                                        cardRight,
                                        containerLeft,
                                        containerMiddle,
                                        containerRight
                                );
                            }
                        }
                    }
                }
            }
        }
        // Reached after the first failed lookup; the resource name of i identifies the absent
        // view.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(i));
    }
}
