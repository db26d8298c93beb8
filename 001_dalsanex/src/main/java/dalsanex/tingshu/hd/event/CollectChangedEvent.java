package dalsanex.tingshu.hd.event;

/**
 * The collected state of an album or book changed (EventBus event).
 */
public class CollectChangedEvent {
    public final boolean isCollected;
    public final long entityId;

    public CollectChangedEvent(boolean isCollected, long entityId) {
        this.isCollected = isCollected;
        this.entityId = entityId;
    }
}
