package dalsanex.tingshu.lib.download.function;

import java.io.File;

/**
 * Files of downloaded chapters.
 */
public class DownloadFileUtil {

    /** The file of a downloaded chapter: its name in its download folder. */
    public static File getFile(String name, String path) {
        return new File(path, name);
    }
}
