package dalsanex.tingshu.hd.util;

import android.content.Context;

public class ScreenUtil {

    /** dp to pixels at the display's density, rounded. */
    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
