package dalsanex.tingshu.lib.car;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * The car's type as the head unit reports it (its model), "-1" when it reports none.
 */
public class CarInfoProvider {

    public interface OnCarTypeListener {
        void onResult(String data);
    }

    /** Hands the car type to the listener on the main thread. */
    public static void requestCarType(Context context, final OnCarTypeListener listener) {
        final String model = Build.MODEL;
        final String type = TextUtils.isEmpty(model) || "unknown".equalsIgnoreCase(model) ? "-1" : model;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(type);
            }
        });
    }
}
