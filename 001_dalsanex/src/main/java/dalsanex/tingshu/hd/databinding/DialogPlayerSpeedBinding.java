/*
 * Binds the dialog_player_speed layout: a close button and nine speed option text views under a
 * CustomShadowLayout root. inflate creates the tree from the layout and delegates to bind, which
 * resolves the ten children one at a time, close button first and then options 1 through 9. A
 * binding is produced only when all ten are present. Otherwise bind throws on the first id it
 * misses, and the lookups after it never run. The nine options are separate fields, not an array,
 * so code that handles all of them must name each one.
 */
package dalsanex.tingshu.hd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dalsanex.tingshu.hd.uikit.CustomShadowLayout;

import dalsanex.tingshu.hd.R;

/**
 * 播放器倍速对话框 view
 */
public final class DialogPlayerSpeedBinding implements ViewBinding {
    @NonNull
    public final CustomShadowLayout rootView;

    @NonNull
    public final ImageView closeButton;
    /**
     * The nine option fields are declared three per line; each number matches the speedOption id
     * it is bound from in bind.
     */
    @NonNull
    public final TextView speedOption1, speedOption2, speedOption3;
    @NonNull
    public final TextView speedOption4, speedOption5, speedOption6;
    @NonNull
    public final TextView speedOption7, speedOption8, speedOption9;

    public DialogPlayerSpeedBinding(
            @NonNull CustomShadowLayout rootView,
            @NonNull ImageView closeButton,
            @NonNull TextView speedOption1, @NonNull TextView speedOption2, @NonNull TextView speedOption3,
            @NonNull TextView speedOption4, @NonNull TextView speedOption5, @NonNull TextView speedOption6,
            @NonNull TextView speedOption7, @NonNull TextView speedOption8, @NonNull TextView speedOption9
    ) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.speedOption1 = speedOption1;
        this.speedOption2 = speedOption2;
        this.speedOption3 = speedOption3;
        this.speedOption4 = speedOption4;
        this.speedOption5 = speedOption5;
        this.speedOption6 = speedOption6;
        this.speedOption7 = speedOption7;
        this.speedOption8 = speedOption8;
        this.speedOption9 = speedOption9;
    }

    @Override
    @NonNull
    public CustomShadowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPlayerSpeedBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating against parent without attaching lets the root take layout params from parent.
        // If attachToParent is true, parent must not be null, since addView is then called on it.
        View view = inflater.inflate(R.layout.dialog_player_speed, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogPlayerSpeedBinding bind(@NonNull View view) {
        int viewId = R.id.closeButton;
        // viewId is updated right before each lookup, so when a lookup returns null the break
        // sends control to the throw with the id that failed. For example, a layout lacking
        // speedOption5 gets past closeButton and options 1 to 4, then breaks with viewId equal to
        // R.id.speedOption5.
        missingId: {
            ImageView closeButton = ViewBindings.findChildViewById(view, viewId);
            if (closeButton == null) {
                break missingId;
            }

            viewId = R.id.speedOption1;
            TextView speedOption1 = ViewBindings.findChildViewById(view, viewId);
            if (speedOption1 == null) {
                break missingId;
            }

            viewId = R.id.speedOption2;
            TextView speedOption2 = ViewBindings.findChildViewById(view, viewId);
            if (speedOption2 == null) {
                break missingId;
            }

            viewId = R.id.speedOption3;
            TextView speedOption3 = ViewBindings.findChildViewById(view, viewId);
            if (speedOption3 == null) {
                break missingId;
            }

            viewId = R.id.speedOption4;
            TextView speedOption4 = ViewBindings.findChildViewById(view, viewId);
            if (speedOption4 == null) {
                break missingId;
            }

            viewId = R.id.speedOption5;
            TextView speedOption5 = ViewBindings.findChildViewById(view, viewId);
            if (speedOption5 == null) {
                break missingId;
            }

            viewId = R.id.speedOption6;
            TextView speedOption6 = ViewBindings.findChildViewById(view, viewId);
            if (speedOption6 == null) {
                break missingId;
            }

            viewId = R.id.speedOption7;
            TextView speedOption7 = ViewBindings.findChildViewById(view, viewId);
            if (speedOption7 == null) {
                break missingId;
            }

            viewId = R.id.speedOption8;
            TextView speedOption8 = ViewBindings.findChildViewById(view, viewId);
            if (speedOption8 == null) {
                break missingId;
            }

            viewId = R.id.speedOption9;
            TextView speedOption9 = ViewBindings.findChildViewById(view, viewId);
            if (speedOption9 == null) {
                break missingId;
            }

            // Arguments follow the constructor's order: root, close button, then options 1 to 9.
            // Swapping two option arguments would still compile, since they share one type, so the
            // order has to be kept by hand.
            return new DialogPlayerSpeedBinding((CustomShadowLayout) view, closeButton, speedOption1, speedOption2, speedOption3, speedOption4, speedOption5, speedOption6, speedOption7, speedOption8, speedOption9);
        }
        // Only reached after a break; the message carries the resource name of the missing id.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
