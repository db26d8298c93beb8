package base.app.common.log;

import android.util.Log;

/** The app's log: a line at the given android.util.Log priority. */
public class AppLog {
    public static void d(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
