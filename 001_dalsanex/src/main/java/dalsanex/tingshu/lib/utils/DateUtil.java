package dalsanex.tingshu.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the older local records store them.
 */
public class DateUtil {

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }
}
