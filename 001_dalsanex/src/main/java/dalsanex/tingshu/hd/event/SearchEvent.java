/*
 * Bundles an event kind from What, an untyped payload and an int extra; the two-argument
 * constructor leaves extra at its default of zero.
 */
package dalsanex.tingshu.hd.event;

/**
 * Filename: SearchEvent
 * Description: 搜索的事件
 */
public class SearchEvent {
    public enum What {
        RECORD, BOOK, ALBUM
    }

    public What type;
    public Object data;
    public int extra;

    public SearchEvent(What type, Object data) {
        this.type = type;
        this.data = data;
    }

    public SearchEvent(What type, Object data, int extra) {
        this.type = type;
        this.data = data;
        this.extra = extra;
    }
}
