package dalsanex.tingshu.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Update times of albums and books as the detail screens show them ("yyyy-MM-dd").
 */
public class DateFormatUtils {

    /** ms since the epoch -> "yyyy-MM-dd". */
    public static String formatUpdateTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMillis));
    }

    /** "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") -> "yyyy-MM-dd". */
    public static String formatUpdate(String time) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time);
        return formatUpdateTime(date.getTime());
    }
}
