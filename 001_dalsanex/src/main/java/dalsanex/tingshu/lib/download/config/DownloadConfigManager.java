package dalsanex.tingshu.lib.download.config;

/**
 * The download service's settings: how many missions run at once (the service's start extra
 * "max_download_number" overrides it).
 */
public class DownloadConfigManager {
    private static DownloadConfigManager instance;
    private int maxDownloadNumber = 5;

    public static synchronized DownloadConfigManager getInstance() {
        if (instance == null) instance = new DownloadConfigManager();
        return instance;
    }

    public int getMaxDownloadNumber() {
        return maxDownloadNumber;
    }
}
