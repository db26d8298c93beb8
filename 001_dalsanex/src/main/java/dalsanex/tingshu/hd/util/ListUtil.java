/*
 * Null-tolerant emptiness checks: null counts as empty for strings and for collections alike.
 */
package dalsanex.tingshu.hd.util;

import java.util.Collection;

public class ListUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
