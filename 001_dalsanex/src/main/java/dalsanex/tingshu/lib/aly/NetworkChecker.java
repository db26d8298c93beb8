package dalsanex.tingshu.lib.aly;

import dalsanex.tingshu.hd.util.NetworkUtils;

/** Whether the analytics module's background work can reach the network. */
public class NetworkChecker {

    public static boolean isOffline() {
        return !NetworkUtils.isConnected(AnalyticsManager.AppContextProvider.getContext());
    }
}
