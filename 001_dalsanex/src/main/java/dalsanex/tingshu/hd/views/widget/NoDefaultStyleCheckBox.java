/*
 * AppCompatCheckBox subclass that only forwards the three standard view constructors to its parent
 * and adds no behavior, so it is built from XML or code just as the parent is.
 */
package dalsanex.tingshu.hd.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class NoDefaultStyleCheckBox extends AppCompatCheckBox {
    public NoDefaultStyleCheckBox(Context context) {
        super(context);
    }

    public NoDefaultStyleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDefaultStyleCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
