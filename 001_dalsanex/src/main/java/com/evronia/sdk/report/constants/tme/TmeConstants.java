/*
 * Returns the OStar key held by the shared Config, first logging it at debug level through the log
 * proxy.
 */
package com.evronia.sdk.report.constants.tme;

import com.evronia.sdk.base.Config;
import com.evronia.sdk.base.ProxyIManager;

public class TmeConstants {

    private static final String TAG = TmeConstants.class.getSimpleName();

    public static final String OSTAR_KEY_PREFERENCE = "ostar_key_preference";

    public static String getOstarKey() {
        // With no log service the log line is skipped, but the key is still returned.
        if (ProxyIManager.INSTANCE.getLogProxyService() != null) {
            ProxyIManager.INSTANCE.getLogProxyService().d(TAG, "getOstarKey: release OstarKey = " + Config.INSTANCE.getOstarKey());
        }
        return Config.INSTANCE.getOstarKey();
    }
}
