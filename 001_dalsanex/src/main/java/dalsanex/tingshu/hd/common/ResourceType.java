package dalsanex.tingshu.hd.common;

import dalsanex.tingshu.hd.constant.ContentType;

/**
 * Resource types of the older screens.
 */
public class ResourceType {

    /** The older content type (0 book, 1 album) as SyncRecentListen stores it (the same 0 book / 1 album). */
    public static int toSyncType(int contentType) {
        return contentType == ContentType.BOOK ? ContentType.BOOK : ContentType.ALBUM;
    }
}
