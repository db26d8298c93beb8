package dalsanex.tingshu.hd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The search box of the older search screen: a plain one-line EditText typed into by the screen's own keyboard. */
public class HWEditText extends EditText {

    public HWEditText(Context context) {
        super(context);
    }

    public HWEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HWEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
