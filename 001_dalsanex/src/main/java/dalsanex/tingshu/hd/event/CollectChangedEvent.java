package dalsanex.tingshu.hd.event;

/**
 * The collected state of an album changed (EventBus event).
 */
public class CollectChangedEvent {
    public final boolean collected;
    public final long id;

    public CollectChangedEvent(boolean collected, long id) {
        this.collected = collected;
        this.id = id;
    }
}
