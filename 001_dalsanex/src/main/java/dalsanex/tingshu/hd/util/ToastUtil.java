package dalsanex.tingshu.hd.util;

import android.content.Context;
import android.widget.Toast;

import app.util.AppContext;

/** Short toasts with a message, on the given or the application context. */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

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
