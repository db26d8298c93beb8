/*
 * Linear search of a tag list for any tag of a type. A null list gives false, and null entries are
 * skipped.
 */
package dalsanex.tingshu.hd.util;

import java.util.List;

import dalsanex.tingshu.hd.model.TagItem;

/**
 * Checks the tags of an album or book for a tag type (TagItem.TAG_*).
 */
public class TagUtils {

    public static boolean hasTagType(List<TagItem> tags, int type) {
        if (tags == null) {
            return false;
        }
        for (TagItem tag : tags) {
            if (tag != null && tag.getType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * hasTag and containsTagType are aliases of hasTagType and give the same result.
     */
    public static boolean hasTag(List<TagItem> tags, int type) {
        return hasTagType(tags, type);
    }

    public static boolean containsTagType(List<TagItem> tags, int type) {
        return hasTagType(tags, type);
    }
}
