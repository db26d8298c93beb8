/*
 * A single key that shows a KeyData's number and letter labels and reports presses to a
 * KeyboardEventListener. A touch click, or an Enter or D-pad centre key-up on its inner layout,
 * calls onKeyboardItemClick with this key; a Back key-up calls onKeyboardBack. A one-shot flag set
 * through setOnKeyListenerInvalid makes the next Enter or centre key-up only clear the flag
 * instead of reporting.
 */
package dalsanex.tingshu.hd.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.keyboard.listener.KeyboardEventListener;
import dalsanex.tingshu.hd.keyboard.model.KeyData;

public class CustomNumKeyboard extends LinearLayout implements View.OnClickListener, View.OnKeyListener {
    private RelativeLayout numLayout;
    private TextView numTextView;
    private TextView letterTextView;
    private KeyboardEventListener keyboardListener;
    private KeyData data;

    public CustomNumKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomNumKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Placeholder KeyData from A to E gives getSelectedData a value before the owner calls
     * setData, as CustomKeyboardLayout.setupKeyboards does for keys 2 to 9.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_keyboard_item_num, this, true);

        numLayout = findViewById(R.id.keyboardNumLayout);
        numTextView = findViewById(R.id.numButton);
        letterTextView = findViewById(R.id.letterTextView);
        numLayout.setOnKeyListener(this);
        numLayout.setOnClickListener(this);
        data = new KeyData("A", "B", "C", "D", "E");
        setData(data);
    }

    public void playDisappearAnimation(boolean play) {
        if(play) {
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.disappear_alpha_anim));
        }
    }

    /**
     * The owner focuses this inner layout rather than the key itself, because it is the view that
     * carries the key and click listeners.
     */
    public View getKeyBoradNumLayout() {
        return numLayout;
    }

    public KeyData getSelectedData() {
        return data;
    }

    public String getSelectedString() {
        return data.getNumText();
    }

    @Override
    public void onClick(View v) {
        if(keyboardListener != null) {
            keyboardListener.onKeyboardItemClick(this, v);
        }
    }

    /**
     * Set by the owner after the circle keyboard closes, and cleared by the first Enter or centre
     * key-up that follows.
     */
    private boolean keyListenerInvalid;

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Acting only on key-up means one press reports once, while the key-down is still consumed
        // by the return below.
        if(keyEvent.getAction() == KeyEvent.ACTION_UP) {
            switch(keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if(keyListenerInvalid) {
                        setOnKeyListenerInvalid(false);
                    } else {
                        if(keyboardListener != null) {
                            keyboardListener.onKeyboardItemClick(this, view);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    if(keyboardListener != null) {
                        keyboardListener.onKeyboardBack(this);
                    }
                    break;
            }
        }
        // Consumes Enter/centre so the view's own click does not report the press again; other keys fall through.
        return keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER;
    }

    /**
     * data must not be null; both labels refresh at once, and getSelectedString later returns the
     * same number text.
     */
    public void setData(KeyData data) {
        this.data = data;
        numTextView.setText(data.getNumText());
        letterTextView.setText(data.getLetterText());
    }

    public void setOnKeyListenerInvalid(boolean invalid) {
        keyListenerInvalid = invalid;
    }

    public void setOnKeyboardEventListener(KeyboardEventListener listener) {
        keyboardListener = listener;
    }
}
