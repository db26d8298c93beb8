/*
 * True for a null or empty collection, so callers need no separate null check.
 */
package dalsanex.tingshu.lib.util;

import java.util.Collection;

public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
