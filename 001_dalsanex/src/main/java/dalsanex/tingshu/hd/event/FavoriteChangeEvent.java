package dalsanex.tingshu.hd.event;

/**
 * A favourite was added or removed (EventBus event); id is the album or book id.
 */
public class FavoriteChangeEvent {
    public final boolean added;
    public final long id;

    public FavoriteChangeEvent(boolean added, long id) {
        this.added = added;
        this.id = id;
    }
}
