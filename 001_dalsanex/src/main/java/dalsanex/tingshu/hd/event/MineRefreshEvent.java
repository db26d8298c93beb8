package dalsanex.tingshu.hd.event;

/**
 * The "mine" page should load its data again (EventBus event).
 */
public class MineRefreshEvent {
}
