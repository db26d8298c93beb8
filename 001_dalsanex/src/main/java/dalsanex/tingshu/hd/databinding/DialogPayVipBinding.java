/*
 * Holds direct references to the views of the dialog_pay_vip layout: an image, a fragment
 * container, a title and a description text, all under a CustomShadowLayout root. inflate builds
 * the view tree and hands it to bind. bind looks up each required child by id in a fixed order. It
 * either returns a filled binding or throws, naming the first id it could not find. The fields are
 * final and set once in the constructor, so a binding stays tied to the one view tree it was built
 * from.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.uikit.CustomShadowLayout;

/**
 * 支付VIP对话框 view
 */
public final class DialogPayVipBinding implements ViewBinding {
    @NonNull
    public final CustomShadowLayout rootView;

    @NonNull
    public final ImageView image;
    @NonNull
    public final androidx.fragment.app.FragmentContainerView fragmentContainer;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView descriptionText;

    public DialogPayVipBinding(
            @NonNull CustomShadowLayout rootView,
            @NonNull ImageView image,
            @NonNull androidx.fragment.app.FragmentContainerView fragmentContainer,
            @NonNull TextView title,
            @NonNull TextView descriptionText
    ) {
        this.rootView = rootView;
        this.image = image;
        this.fragmentContainer = fragmentContainer;
        this.title = title;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public CustomShadowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPayVipBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent while inflating with attach false lets the parent supply layout params
        // for the root, while the attach step stays in this method. When attachToParent is true,
        // parent must be non-null, because addView is called on it.
        View view = inflater.inflate(R.layout.dialog_pay_vip, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogPayVipBinding bind(@NonNull View view) {
        int viewId = R.id.image;
        // Each lookup stores its id in viewId before searching, so a break out of this labeled
        // block leaves viewId on the first missing view and the throw below reports it. For
        // example, if image is found but fragment_container is not, viewId holds
        // R.id.fragment_container.
        missingId: {
            ImageView image = ViewBindings.findChildViewById(view, viewId);
            if (image == null) {
                break missingId;
            }

            viewId = R.id.fragment_container;
            androidx.fragment.app.FragmentContainerView fragmentContainer = (androidx.fragment.app.FragmentContainerView) ViewBindings.findChildViewById(view, viewId);
            if (fragmentContainer == null) {
                break missingId;
            }

            viewId = R.id.title;
            TextView title = ViewBindings.findChildViewById(view, viewId);
            if (title == null) {
                break missingId;
            }

            viewId = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(view, viewId);
            if (descriptionText == null) {
                break missingId;
            }

            // The root view itself is cast, so the layout's top element must be a
            // CustomShadowLayout or this line throws ClassCastException.
            return new DialogPayVipBinding((CustomShadowLayout) view, image, fragmentContainer, title, descriptionText);
        }
        // Reached only through a break; getResourceName turns the numeric id into a
        // package:type/entry string for the message.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
