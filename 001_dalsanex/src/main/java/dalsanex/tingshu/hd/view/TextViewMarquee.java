/*
 * Reports itself as always focused, so a TextView set to marquee ellipsizing keeps scrolling even
 * when it does not hold real focus.
 */
package dalsanex.tingshu.hd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewMarquee extends TextView {
    public TextViewMarquee(Context context) {
        super(context);
    }

    public TextViewMarquee(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewMarquee(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
