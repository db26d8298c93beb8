/*
 * Single shared instance, built by the JVM the first time getInstance touches InstanceHolder. It
 * holds the application context, two fixed colon-separated hex strings, an algorithm name and an
 * int verify set to 0.
 */
package watermark;

import android.content.Context;

import app.util.AppContext;

public class SignatureChecker {
    public final Context context = AppContext.getInstance();
    public final String md5 = "F1:FC:2C:EB:06:3A:7A:5C:DB:6F:13:C8:DD:DF:99:9C";
    public final String sha1 = "13:74:2E:B5:12:A1:7E:7E:AE:76:22:B4:52:24:E0:A9:ED:11:44:EE";
    public final String algorithm = "SHA1";

    public int verify;

    public SignatureChecker() {
        this.verify = 0;
    }

    /**
     * Returns true on every call without reading any of the stored fields.
     */
    public boolean isValid() {
        return true;
    }


    public static final class InstanceHolder {
        public static final SignatureChecker instance = new SignatureChecker();
    }

    /**
     * Return the singleton instance
     */
    public static SignatureChecker getInstance() {
        return SignatureChecker.InstanceHolder.instance;
    }
}
