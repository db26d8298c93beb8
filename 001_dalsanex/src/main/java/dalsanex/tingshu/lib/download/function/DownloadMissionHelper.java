package dalsanex.tingshu.lib.download.function;

import java.util.Locale;

public class DownloadMissionHelper {

    /** A byte count as "512B", "1.5K", "3.2M" or "1.1G". */
    public static String formatSize(long size) {
        if (size < 1024) return size + "B";
        if (size < 1024L * 1024) return String.format(Locale.US, "%.1fK", size / 1024f);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.1fM", size / (1024f * 1024));
        return String.format(Locale.US, "%.1fG", size / (1024f * 1024 * 1024));
    }

    public static String formatFileSize(long size) {
        return formatSize(size);
    }
}
