package dalsanex.tingshu.hd.event;

/**
 * A QR code was scanned on the phone (EventBus event).
 */
public class QRCodeScanEvent {
}
