package dalsanex.tingshu.hd.event;

/**
 * The detail screen closed (EventBus event); deleteAll tells that all its downloads were deleted.
 */
public class DetailDestroyEvent {
    public boolean deleteAll;

    public DetailDestroyEvent setDeleteAll(boolean deleteAll) {
        this.deleteAll = deleteAll;
        return this;
    }
}
