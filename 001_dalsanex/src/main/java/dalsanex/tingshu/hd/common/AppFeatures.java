package dalsanex.tingshu.hd.common;

import com.evronia.sdk.core.common.AccountHelper;

/**
 * What the signed-in user may use, from the SDK's account (login and VIP state).
 */
public class AppFeatures {

    public static boolean isLoggedIn() {
        return AccountHelper.INSTANCE.hasLogin();
    }

    /** The VIP membership is valid now. */
    public static boolean isVip() {
        return isLoggedIn() && AccountHelper.INSTANCE.isVipEffect();
    }

    /** VIP members are not held to the daily download count. */
    public static boolean isDownloadUnlimited() {
        return isVip();
    }
}
