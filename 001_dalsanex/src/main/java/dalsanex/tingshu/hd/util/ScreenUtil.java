package dalsanex.tingshu.hd.util;

import android.content.Context;

public class ScreenUtil {

    /** dp to pixels at the display's density, rounded. */
    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    /** Width of the display in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The cover image in the size named by suffix: the suffix goes before the file extension,
     * e.g. ("http://h/a.jpg", "_180x254") -> "http://h/a_180x254.jpg". Empty urls give "".
     */
    public static String getResizedCover(String url, String suffix) {
        if (url == null || url.isEmpty()) return "";
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        if (suffix == null || dot <= slash || url.contains(suffix)) return url;
        return url.substring(0, dot) + suffix + url.substring(dot);
    }
}
