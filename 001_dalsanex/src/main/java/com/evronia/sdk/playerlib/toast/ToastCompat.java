package com.evronia.sdk.playerlib.toast;

import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A Toast whose content view is set by the caller (makeText is called with a null text and a
 * custom view follows). show() swallows the BadTokenException a toast can raise when its window
 * is gone.
 */
public class ToastCompat extends Toast {

    public ToastCompat(Context context) {
        super(context);
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        ToastCompat toast = new ToastCompat(context);
        toast.setDuration(duration);
        if (text != null) {
            TextView view = new TextView(context);
            view.setText(text);
            toast.setView(view);
        }
        return toast;
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {
            // the window the toast belonged to is gone: nothing to show
        }
    }
}
