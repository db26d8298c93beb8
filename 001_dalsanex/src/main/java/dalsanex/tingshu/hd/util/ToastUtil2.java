package dalsanex.tingshu.hd.util;

import android.widget.Toast;

import app.util.AppContext;

/**
 * Short toasts on the application context.
 */
public class ToastUtil2 {

    public static void show(String text) {
        showText(text);
    }

    public static void show(int resId) {
        showRes(resId);
    }

    public static void showRes(int resId) {
        showText(AppContext.getContext().getString(resId));
    }

    public static void showText(String text) {
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
