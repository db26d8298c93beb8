/*
 * Builds a download directory named after the package, under the external cache directory, or
 * under the internal cache when getExternalCacheDir returns null. Only the File path is built; no
 * directory is created.
 */
package dalsanex.tingshu.hd.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;

public class DownloadPathUtil {
    /**
     * 获取下载目录
     */
    public static File getDownloadDir(@NonNull Context context) {
        // 直接写数据到sd卡
        File file = context.getExternalCacheDir();
        if (file == null) {
            // 手机内部
            file = new File(context.getCacheDir().getPath() + File.separator + context.getPackageName() + "/download");
        } else {
            // 外置sd卡
            file = new File(file.getPath() + File.separator + context.getPackageName() + "/download");
        }
        return file;
    }
}
