/*
 * Binds the fragment_album_downloaded_detail layout under a ConstraintLayout root. It holds a
 * background image, a RecyclerView and two included header views, each wrapped in its own nested
 * binding. bind finds imageView, recycler_view, head and headCollapsible in that order. For each
 * header, bind first checks that the view exists and then delegates to the header binding's bind.
 * Children inside the headers are reached through headBinding and headCollapsibleBinding rather
 * than through this class's own fields.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.R;

public final class FragmentAlbumDownloadedDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FragmentAlbumDownloadedDetailHeadBinding headBinding;
    @NonNull
    public final FragmentAlbumDownloadedDetailHeadCollapsibleBinding headCollapsibleBinding;

    public FragmentAlbumDownloadedDetailBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView backgroundImage,
            @NonNull RecyclerView recyclerView,
            @NonNull FragmentAlbumDownloadedDetailHeadBinding headBinding,
            @NonNull FragmentAlbumDownloadedDetailHeadCollapsibleBinding headCollapsibleBinding
    ) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.recyclerView = recyclerView;
        this.headBinding = headBinding;
        this.headCollapsibleBinding = headCollapsibleBinding;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAlbumDownloadedDetailBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent is passed for layout params only; with attachToParent true, it must be non-null
        // since addView is called on it.
        View view = inflater.inflate(R.layout.fragment_album_downloaded_detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentAlbumDownloadedDetailBinding bind(@NonNull View view) {
        // The backgroundImage field is bound from R.id.imageView, and viewId records that id, so a
        // missing image is reported under imageView.
        int viewId = R.id.imageView;
        missingId: {
            ImageView backgroundImage = ViewBindings.findChildViewById(view, viewId);
            if (backgroundImage == null) {
                break missingId;
            }

            viewId = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, viewId);
            if (recyclerView == null) {
                break missingId;
            }

            viewId = R.id.head;
            View head = ViewBindings.findChildViewById(view, viewId);
            if (head == null) {
                break missingId;
            }
            // The null check above guards only the header's root view. Any failure inside the
            // nested bind surfaces as that class's own exception, and the headCollapsible lookup
            // after it never runs.
            FragmentAlbumDownloadedDetailHeadBinding headBinding = FragmentAlbumDownloadedDetailHeadBinding.bind(head);

            viewId = R.id.headCollapsible;
            View headCollapsible = ViewBindings.findChildViewById(view, viewId);
            if (headCollapsible == null) {
                break missingId;
            }
            // Same pattern as head: existence is checked here, and the collapsible header's
            // children are resolved by its own bind.
            FragmentAlbumDownloadedDetailHeadCollapsibleBinding headCollapsibleBinding = FragmentAlbumDownloadedDetailHeadCollapsibleBinding.bind(headCollapsible);

            // The root is cast to ConstraintLayout, and the nested bindings are stored instead of
            // the raw header views.
            return new FragmentAlbumDownloadedDetailBinding((ConstraintLayout) view, backgroundImage, recyclerView, headBinding, headCollapsibleBinding);
        }
        // Reached only by a break, with viewId holding the first id whose lookup returned null.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
