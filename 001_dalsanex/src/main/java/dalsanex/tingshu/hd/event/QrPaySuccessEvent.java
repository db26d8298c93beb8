package dalsanex.tingshu.hd.event;

/**
 * A purchase through a QR code was paid (EventBus event).
 */
public class QrPaySuccessEvent {
}
