package dalsanex.tingshu.hd.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import dalsanex.tingshu.hd.MainApplication;

/** Short toasts of the older screens: a message, or a string resource placed at an x offset from the left. */
public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(MainApplication.appContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(MainApplication.appContext.getString(resId));
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void show(int resId, int xOffset, Context context) {
        Toast toast = Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.START | Gravity.CENTER_VERTICAL, xOffset, 0);
        toast.show();
    }

    public static void showToast(int resId, int xOffset, Context context) {
        show(resId, xOffset, context);
    }
}
