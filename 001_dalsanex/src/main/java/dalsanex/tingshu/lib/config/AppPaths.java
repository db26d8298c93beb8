package dalsanex.tingshu.lib.config;

import java.io.File;

import app.util.AppContext;

/**
 * Where the older download engine keeps its files.
 */
public class AppPaths {
    /** The app's external (else internal) files folder "download". */
    public static final String DOWNLOAD_PATH = downloadPath();
    /** Downloads stop when the disk has this many bytes or fewer left (50 MB). */
    public static final long MIN_FREE_SPACE = 50L * 1024 * 1024;

    private static String downloadPath() {
        File base = AppContext.getContext().getExternalFilesDir(null);
        if (base == null) base = AppContext.getContext().getFilesDir();
        File dir = new File(base, "download");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
