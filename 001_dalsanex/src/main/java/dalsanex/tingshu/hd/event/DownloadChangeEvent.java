package dalsanex.tingshu.hd.event;

/**
 * The downloaded items changed (EventBus event).
 */
public class DownloadChangeEvent {
}
