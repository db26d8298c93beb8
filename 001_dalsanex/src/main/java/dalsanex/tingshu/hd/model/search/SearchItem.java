/*
 * Serializable pair of an entity type and an entity id, held in public mutable fields.
 */
package dalsanex.tingshu.hd.model.search;

import java.io.Serializable;

public class SearchItem implements Serializable {
    private static final long serialVersionUID = 3699158149587341468L;
    public long entityId;
    public int entityType;

    /**
     * Takes the type first and the id second, the reverse of the field order.
     */
    public SearchItem(int entityType, long entityId) {
        this.entityId = entityId;
        this.entityType = entityType;
    }
}
