package dalsanex.tingshu.hd.event;

/** The classify filter's choice changed: sort type (0 recommended, 1 hot, 2 latest) and tag index (0 = all). */
public class FilterChangeEvent {
    public final int sortType;
    public final int tagIndex;

    public FilterChangeEvent(int sortType, int tagIndex) {
        this.sortType = sortType;
        this.tagIndex = tagIndex;
    }
}
