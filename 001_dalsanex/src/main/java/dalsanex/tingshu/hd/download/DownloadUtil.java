package dalsanex.tingshu.hd.download;

import android.content.Context;

import com.evronia.sdk.core.common.AccountHelper;

import dalsanex.tingshu.hd.utils.UserDataManager;

/**
 * Loads the signed-in user's data from the server (info, collections, recent plays, purchases).
 */
public class DownloadUtil {

    public static void load(Context context, long userId) {
        if (AccountHelper.INSTANCE.hasLogin() && AccountHelper.INSTANCE.getUserId() == userId) {
            UserDataManager.INSTANCE.fetchUserData();
        }
    }
}
