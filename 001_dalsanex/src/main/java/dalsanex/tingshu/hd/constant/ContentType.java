package dalsanex.tingshu.hd.constant;

/**
 * Content types of the older screens: a played/opened entity is a book (0) or an album (1); collections
 * (SyncFavoriteBook.entityType) keep an album as 1 and a book as 3.
 */
public class ContentType {
    public static final int BOOK = 0;
    public static final int ALBUM = 1;

    public static final int FAVORITE_ALBUM = 1;
    public static final int FAVORITE_BOOK = 3;

    /** The collection type of a content type. */
    public static int getCollectType(int contentType) {
        return contentType == ALBUM ? FAVORITE_ALBUM : FAVORITE_BOOK;
    }

    /** The collection type of a played entity's type. */
    public static int toFavoriteType(int entityType) {
        return getCollectType(entityType);
    }
}
