package dalsanex.tingshu.hd.util;

import android.content.Context;
import android.widget.Toast;

/** A short toast with a message. */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
