package dalsanex.tingshu.hd.config;

/**
 * QR code images shown on the settings screen.
 */
public class QrCodeUrls {

    /** Leads a phone to the app's download page. */
    public static final String APP_DOWN_URL = ResourceUrls.APP_DOWNLOAD_QRCODE_URL;

    /** Leads a phone to the feedback page. */
    public static final String FEEDBACK_URL = "https://m.app.example/h5/feedback_qrcode.png";
}
