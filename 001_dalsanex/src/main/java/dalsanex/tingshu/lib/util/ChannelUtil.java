/*
 * Reads the channel once per process and caches it. An empty string records that none was found,
 * whether the meta-data or the package is missing, so later calls skip the lookup.
 */
package dalsanex.tingshu.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The build's distribution channel: the manifest's UMENG_CHANNEL meta-data, else the given default. */
public class ChannelUtil {
    private static String channel;

    public static String getChannel(Context context, String defaultChannel) {
        if (channel == null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Object value = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
                channel = value == null ? "" : value.toString();
            } catch (PackageManager.NameNotFoundException e) {
                channel = "";
            }
        }
        // The default is not cached, so each caller gets its own: with no channel in the manifest,
        // getChannel(ctx, "official") returns "official".
        return channel.isEmpty() ? defaultChannel : channel;
    }
}
