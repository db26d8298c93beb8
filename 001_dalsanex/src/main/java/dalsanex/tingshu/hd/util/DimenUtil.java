/*
 * getDimension returns the exact float pixel size. dimenToPx rounds it to an int and keeps any
 * nonzero size at 1px or more.
 */
package dalsanex.tingshu.hd.util;

import android.content.Context;

/**
 * Reads dimension resources in pixels.
 */
public class DimenUtil {

    public static float getDimension(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }

    public static int dimenToPx(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
