/*
 * Both methods pass straight to the SDK's NetUtil.isConnected, so they always give the same answer
 * for a context.
 */
package dalsanex.tingshu.hd.util;

import android.content.Context;

import com.evronia.sdk.playerlib.base.NetUtil;

/** Whether the device has a connected network. */
public class NetworkUtils {

    public static boolean isConnected(Context context) {
        return NetUtil.isConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetUtil.isConnected(context);
    }
}
