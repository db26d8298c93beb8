package dalsanex.tingshu.hd.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import app.util.AppContext;

/**
 * Toasts on the application context; showToast with an x offset places it at the bottom left.
 */
public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(AppContext.getContext().getString(resId));
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToast(int resId, int xOffset, Context context) {
        show(resId, xOffset, context);
    }

    public static void show(int resId, int xOffset, Context context) {
        Toast toast = Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.LEFT, xOffset, 0);
        toast.show();
    }
}
