package dalsanex.tingshu.hd.util;

import android.content.Context;

/**
 * Density conversions of the older screens.
 */
public class DpUtil {

    /** dp to pixels at the display's density, rounded. */
    public static int dp2px(Context context, double dp) {
        return ScreenUtil.dip2px(context, dp);
    }

    /** Bytes free on the disk that holds path. */
    public static long getAvailableSize(String path) {
        return new java.io.File(path).getUsableSpace();
    }
}
