// Stand-in for the zenrevik analytics SDK's reporter (not in the tree, not served): only the member the app's
// KWNetworkUtil receiver calls. The SDK sends its queued events when the network changes; the app queues no
// zenrevik events, so the stand-in has nothing to send.
package com.zenrevik.analytics.core.report;

public final class AnalyticsReporter {
    private AnalyticsReporter() {}

    /** The network state changed (KWNetworkUtil has refreshed it before calling). */
    public static void onNetworkChanged() {
    }
}
