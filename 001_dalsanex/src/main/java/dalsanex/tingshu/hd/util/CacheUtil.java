package dalsanex.tingshu.hd.util;

import android.content.Context;

import java.io.File;

/**
 * The size of the caches that CacheCleaner clears (the internal and the external cache directory).
 */
public class CacheUtil {

    /** e.g. "1.50KB"; "0B" when both caches are empty. */
    public static String getCacheSize(Context context) {
        return CacheCleaner.formatSize(sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir()));
    }

    private static long sizeOf(File file) {
        if (file == null) return 0;
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += sizeOf(child);
        }
        return size;
    }
}
