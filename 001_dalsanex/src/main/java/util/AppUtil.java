/*
 * Static helpers for debug-gated logging, dp conversion from the system display density, and two
 * small integer routines.
 */
package util;

import android.content.res.Resources;
import android.util.Log;

public class AppUtil {
    public static boolean debugEnabled = false;
    public static void logDebug(String msg) {
        if (isDebugEnabled()) {
            // Routed through logError with a fixed tag, so debug lines appear at error priority.
            logError("BVP", msg);
        }
    }

    public static void logError(String TAG, String MSG){
        if (isDebugEnabled()) {
            Log.e(TAG, MSG);
        }
    }

    public static int dpToPx(float dp) {
        return (int)(dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int complementTo500(int value) {
        // For a positive value this is the largest multiple not above 500: value 3 gives 500 - 2 =
        // 498. Value 0 throws ArithmeticException.
        int remainder = 500 % value;
        return 500 - remainder;
    }

    public static int positiveMod(int p, int q) {
        if (q == 0){
            return 0;
        }
        // Adding q lifts Java's negative remainder into range: p -7 and q 3 give -1, then 2.
        return ((p % q) + q) % q;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}
