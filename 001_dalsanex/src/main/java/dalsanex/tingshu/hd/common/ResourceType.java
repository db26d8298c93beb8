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

    /** The older content type as the local favourites store it (ContentType.FAVORITE_BOOK / FAVORITE_ALBUM). */
    public static int toFavoriteType(int contentType) {
        return ContentType.getCollectType(contentType);
    }

    /** The older content type as the recent plays store it (the same as {@link #toSyncType}). */
    public static int toHistoryType(int contentType) {
        return toSyncType(contentType);
    }

    /** The older content type as the play log's type (1 BookPlay for a book, 2 SnsPlay for an album). */
    public static int toRecordType(int contentType) {
        return contentType == ContentType.BOOK ? 1 : 2;
    }
}
