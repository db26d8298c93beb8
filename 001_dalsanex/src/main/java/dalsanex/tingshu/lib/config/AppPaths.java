package dalsanex.tingshu.lib.config;

import android.content.pm.PackageInfo;

import java.io.File;

import app.util.AppContext;

/**
 * Where the older download engine keeps its files, and the installed version.
 */
public class AppPaths {
    /** The app's external (else internal) files folder "download". */
    public static final String DOWNLOAD_PATH = downloadPath();
    /** Downloads stop when the disk has this many bytes or fewer left (50 MB). */
    public static final long MIN_FREE_SPACE = 50L * 1024 * 1024;

    /** The installed app's version name (the settings page shows it). */
    public static final String versionName = packageInfo() == null ? "" : packageInfo().versionName;

    /** The installed app's version code; 0 if unknown. */
    @SuppressWarnings("deprecation")
    public static long getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo() {
        try {
            return AppContext.getContext().getPackageManager().getPackageInfo(AppContext.getContext().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    private static String downloadPath() {
        File base = AppContext.getContext().getExternalFilesDir(null);
        if (base == null) base = AppContext.getContext().getFilesDir();
        File dir = new File(base, "download");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
