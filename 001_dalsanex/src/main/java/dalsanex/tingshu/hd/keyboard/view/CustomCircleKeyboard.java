/*
 * Draws the circle as five focusable TextViews created in code at construction: one in the centre
 * and four at the GRAVITIES positions. setData fills them from a KeyData, hides the slots a key
 * has no letter for, resets the selection to the number and moves focus to the centre. A click on
 * any of the five makes its text the selection and reports to the listener. A back key release is
 * handed to the listener, whose result decides whether the key is consumed.
 */
package dalsanex.tingshu.hd.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.keyboard.listener.KeyboardEventListener;
import dalsanex.tingshu.hd.keyboard.model.KeyData;

/**
 * The circle that opens over a number key: the number in the middle and its letters around it (top,
 * right, bottom, left). Choosing one makes it the selected string and tells the listener; back closes it.
 */
public class CustomCircleKeyboard extends FrameLayout implements View.OnClickListener, View.OnKeyListener {
    /**
     * The order follows the letters array: letters[0] goes top, [1] right, [2] bottom and [3]
     * left, so a three-letter key leaves the left slot empty.
     */
    private static final int[] GRAVITIES = {Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.END | Gravity.CENTER_VERTICAL,
            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.START | Gravity.CENTER_VERTICAL};
    private final TextView center;
    private final TextView[] around = new TextView[4];
    private KeyboardEventListener listener;
    private String selected = "";

    public CustomCircleKeyboard(Context context) {
        this(context, null);
    }

    public CustomCircleKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        center = key(Gravity.CENTER);
        for (int i = 0; i < around.length; i++) around[i] = key(GRAVITIES[i]);
    }

    private TextView key(int gravity) {
        TextView tv = new TextView(getContext());
        // Ten density-independent pixels in real pixels; for example, at density 2.0 this gives 20
        // px on each side.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setFocusable(true);
        tv.setOnClickListener(this);
        tv.setOnKeyListener(this);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return tv;
    }

    public void setData(KeyData data) {
        center.setText(data.getNumText());
        String[] letters = data.getLetters();
        for (int i = 0; i < around.length; i++) {
            String l = i < letters.length ? letters[i] : null;
            around[i].setText(l);
            // An INVISIBLE view cannot take focus, so D-pad navigation never lands on an empty
            // slot.
            around[i].setVisibility(l == null ? INVISIBLE : VISIBLE);
        }
        // Until a letter is clicked, getSelectedString returns the key's number.
        selected = data.getNumText();
        center.requestFocus();
    }

    /** Only true starts the animation; false does nothing. */
    public void playDisappearAnimation(boolean play) {
        if (play) {
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.disappear_alpha_anim));
        }
    }

    public String getSelectedString() {
        return selected;
    }

    public void setOnKeyboardEventListener(KeyboardEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // For key "2 A B C", a click on the top view selects "A" and a click on the centre selects
        // "2".
        selected = ((TextView) v).getText().toString();
        if (listener != null) listener.onKeyboardItemClick(this, v);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release is handled, so one back press reports once; the press itself returns
        // false and passes on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null) {
            return listener.onKeyboardBack(this);
        }
        return false;
    }
}
