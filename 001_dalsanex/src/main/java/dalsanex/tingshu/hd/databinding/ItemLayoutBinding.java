/*
 * Binding whose root is a single TextView held in a public, non-final field; getRoot returns that
 * field's current value.
 */
package dalsanex.tingshu.hd.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLayoutBinding implements ViewBinding {
    @NonNull
    public TextView textView;

    @NonNull
    @Override
    public TextView getRoot() {
        return textView;
    }
}
