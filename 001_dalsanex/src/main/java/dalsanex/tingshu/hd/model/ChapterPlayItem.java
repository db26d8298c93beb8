/*
 * Wraps one chapter of type T with the id and type of the book or album it belongs to, as a
 * MediaData. Every chapter getter reads through data, so data must be set first or the call throws
 * NullPointerException.
 */
package dalsanex.tingshu.hd.model;

import dalsanex.tingshu.mediaplayer.base.MediaData;

import java.io.Serializable;

public class ChapterPlayItem<T extends ChapterInfo> extends MediaData implements Serializable {

    private static final long serialVersionUID = 5530000749694519857L;

    public final static int TYPE_FREE = 0;
    public final static int TYPE_BUY = 1;

    /**
     * These reuse the values of TYPE_BUY and TYPE_FREE, 1 and 0.
     */
    public final static int TYPE_UNFREE = 1;
    public final static int TYPE_UNBUY = 0;


    public long entityId;

    public int entityType;

    public T data;
    
    public int pageNum;


    public int getBuy() {
        return data.getBuy();
    }

    public int getLength() {
        return data.getLength();
    }


    public String getName() {
        return data.getName();
    }

    public int getPayType() {
        return data.getPayType();
    }

    public int getSection() {
        return data.getSection();
    }

    public long getSize() {
        return data.getSize();
    }

    public long getStrategy() {
        return data.getStrategy();
    }


    public boolean isAlbum() {
        return entityType == 1;
    }

    public boolean isBook() {
        return entityType == 0;
    }

    public boolean isFree() {
        // Both 0 and 1 count as free here; any other buy value returns false.
        int buy = data.getBuy();
        return buy == TYPE_BUY || buy == TYPE_FREE;
    }
}
