package dalsanex.tingshu.hd.config;

/**
 * Addresses of images the app shows from its web host.
 */
public class ResourceUrls {

    /** QR code image that leads a phone to the app's download page. */
    public static final String APP_DOWNLOAD_QRCODE_URL = "https://m.app.example/h5/app_download_qrcode.png";
}
