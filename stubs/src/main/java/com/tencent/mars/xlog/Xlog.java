// Stand-in for Tencent Mars Xlog: appends log lines as plain text (no compression or encryption; pubKey and
// isLoadLib are ignored) to logDir/<namePrefix>_<yyyyMMdd>.xlog, keeping lines at or above the level given to
// open(). mode 1 (sync) writes each line at once; mode 0 (async) buffers until flushed.
package com.tencent.mars.xlog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    private static final String[] LEVELS = {"V", "D", "I", "W", "E", "F"};
    private static Writer writer;
    private static int level = Log.LEVEL_VERBOSE;
    private static boolean sync;

    public static synchronized void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir,
                                         String namePrefix, String pubKey) {
        close();
        Xlog.level = level;
        Xlog.sync = mode == 1;
        File dir = new File(logDir != null ? logDir : cacheDir);
        dir.mkdirs();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        try {
            writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(new File(dir, namePrefix + "_" + day + ".xlog"), true), StandardCharsets.UTF_8));
        } catch (IOException e) {
            writer = null;
        }
    }

    public static synchronized void close() {
        if (writer == null) return;
        try {
            writer.close();
        } catch (IOException ignored) {
            // nothing more to write
        }
        writer = null;
    }

    @Override
    public void log(int lvl, String tag, String message) {
        synchronized (Xlog.class) {
            if (writer == null || lvl < level || lvl >= Log.LEVEL_NONE) return;
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            try {
                writer.write("[" + LEVELS[lvl] + "][" + time + "][" + Thread.currentThread().getName() + "][" + tag + "] "
                        + message + "\n");
                if (sync) writer.flush();
            } catch (IOException ignored) {
                // disk full or closed: the line is lost, as with xlog
            }
        }
    }

    @Override
    public void appenderFlush(boolean isSync) {
        synchronized (Xlog.class) {
            if (writer == null) return;
            try {
                writer.flush();
            } catch (IOException ignored) {
                // nothing to flush to
            }
        }
    }
}
