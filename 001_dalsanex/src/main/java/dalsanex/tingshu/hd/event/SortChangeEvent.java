package dalsanex.tingshu.hd.event;

/**
 * The sort of a classify list changed (EventBus event); sort -1 = none.
 */
public class SortChangeEvent {
    public final int type;
    public final int sort;

    public SortChangeEvent(int type, int sort) {
        this.type = type;
        this.sort = sort;
    }
}
