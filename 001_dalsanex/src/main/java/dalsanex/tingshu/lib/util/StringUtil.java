package dalsanex.tingshu.lib.util;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** A text for a label: empty for a missing value. */
    public static String displayText(String s) {
        return isEmpty(s) ? "" : s.trim();
    }

    /** A description for one block of text: markup dropped, runs of blanks and line breaks made one space. */
    public static String displayDesc(String s) {
        if (isEmpty(s)) return "";
        return s.replaceAll("<[^>]*>", " ").replace("&nbsp;", " ").replaceAll("\\s+", " ").trim();
    }
}
