package dalsanex.tingshu.hd.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Locale;

import app.util.AppContext;

/**
 * Clears the app's caches: the internal cache directory (app cache) and the external cache
 * directory (file cache: images and downloaded data kept for reuse). Downloads and settings stay.
 */
public class CacheCleaner {

    /** Called on the main thread once a {@link #clean()} has finished. */
    public interface CacheCleanListener {
        void onCleanComplete();
    }

    private final Context context;
    private final CacheCleanListener listener;

    public CacheCleaner(Context context, CacheCleanListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /** Clears both caches on a worker thread, then tells the listener on the main thread. */
    public void clean() {
        new Thread(() -> {
            clearAppCache(context);
            clearFileCache();
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(listener::onCleanComplete);
            }
        }, "CacheCleaner").start();
    }

    /** Clears both caches at once, on the calling thread. */
    public static void clearAll() {
        clearAppCache(AppContext.getContext());
        clearFileCache();
    }

    /** Deletes everything under the app's internal cache directory. */
    public static void clearAppCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /** Deletes everything under the app's external cache directory. */
    public static void clearFileCache() {
        deleteContents(AppContext.getContext().getExternalCacheDir());
    }

    /** e.g. 0 -> "0B", 1536 -> "1.50KB", 20971520 -> "20.00MB". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
