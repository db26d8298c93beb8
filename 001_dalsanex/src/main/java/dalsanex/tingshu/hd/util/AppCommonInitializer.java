package dalsanex.tingshu.hd.util;

import android.content.Context;

import dalsanex.tingshu.hd.MainApplication;
import dalsanex.tingshu.hd.baselib.ui.widget.Eula;
import dalsanex.tingshu.hd.utils.UserDataManager;

/**
 * Initialises the common parts of the app for the older screens: the SDK (only once the user has
 * accepted the agreement) and, when asked or when someone is signed in, the user's data.
 */
public class AppCommonInitializer {
    private static AppCommonInitializer instance;
    private final Context context;

    private AppCommonInitializer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppCommonInitializer getInstance(Context context) {
        if (instance == null) instance = new AppCommonInitializer(context);
        return instance;
    }

    public void init(boolean refreshUserData) {
        if (!Eula.INSTANCE.isAccepted(context) || !(context instanceof MainApplication)) return;
        ((MainApplication) context).initSdk();
        if (refreshUserData || com.evronia.sdk.core.common.AccountHelper.INSTANCE.hasLogin()) {
            UserDataManager.INSTANCE.fetchUserData();
        }
    }
}
