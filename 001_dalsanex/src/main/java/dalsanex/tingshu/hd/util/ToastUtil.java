package dalsanex.tingshu.hd.util;

import android.content.Context;
import android.widget.Toast;

/** Short toasts with a message, on the given context or, through ToastUtils, the application's. */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        ToastUtils.show(text);
    }

    public static void show(int resId) {
        ToastUtils.show(resId);
    }

    public static void showRes(int resId) {
        ToastUtils.show(resId);
    }

    public static void showText(String text) {
        ToastUtils.show(text);
    }
}
