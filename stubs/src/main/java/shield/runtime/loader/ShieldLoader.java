// Stand-in for the app-shielding runtime loader (AppHomeActivity.onCreate calls ShieldLoader.init(this)): the
// shield decrypts and loads the protected code of a shielded build; an unshielded build (this one) has none, so
// init only keeps the application context.
package shield.runtime.loader;

import android.content.Context;

public class ShieldLoader {
    private static Context appContext;

    public static synchronized void init(Context context) {
        if (appContext == null) appContext = context.getApplicationContext();
    }
}
