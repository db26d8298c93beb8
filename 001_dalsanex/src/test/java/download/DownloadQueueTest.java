package download;

import android.app.Application;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.*;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.liulishuo.okdownload.lrts.LRPathInfo;
import app.download.DownloadTarget;
import dalsanex.tingshu.hd.db.HdDataBaseManager;
import dalsanex.tingshu.hd.model.DownloadInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import java.io.File;
import java.util.*;
import java.util.concurrent.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(manifest = Config.NONE, sdk = 35)
/**
 * Downloads job, engine part: a chapter task built from its key with an empty url gets its path
 * from its target when enqueued, downloads through okdownload, ends the queue, and any task built
 * later from the same key sees it COMPLETED at the same file (what the player gets to play
 * offline). Also the error end of a target without path, and the Room download records.
 */
public class DownloadQueueTest {
    static class Target implements DownloadTarget {
        final String url; Target(String u) { url = u; }
        public long getSize() { return 1L << 30; }
        public LRPathInfo getPathInfo() { LRPathInfo p = new LRPathInfo(); p.setPath(url); return p; }
    }

    @Test public void chapterDownloadsThroughQueue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.evronia.sdk.base.Config.INSTANCE.application = app;
        byte[] audio = new byte[720044];
        new Random(7).nextBytes(audio);
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/media/", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            int from = 0, to = audio.length - 1;
            if (range != null && range.startsWith("bytes=")) {
                String[] r = range.substring(6).split("-");
                from = Integer.parseInt(r[0]);
                if (r.length > 1 && !r[1].isEmpty()) to = Math.min(to, Integer.parseInt(r[1]));
                ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + audio.length);
            }
            ex.getResponseHeaders().add("Content-Type", "audio/wav");
            ex.sendResponseHeaders(range != null ? 206 : 200, to - from + 1);
            ex.getResponseBody().write(audio, from, to - from + 1);
            ex.close();
        });
        server.start();
        try {
            DownloadManager dm = DownloadManager.getInstance();
            File dir = dalsanex.tingshu.hd.utils.DownloadPathUtil.getDownloadDir(app);
            dir.mkdirs();
            // Robolectric's StatFs reports no free space unless told; okdownload pre-allocates.
            org.robolectric.shadows.ShadowStatFs.registerStats(dir, 1 << 20, 1 << 19, 1 << 19);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/media/1001001.wav";
            DownloadTask quick = new DownloadTask.Builder("", dir).setFilename("1001_0_1").setConnectionCount(1).setAutoCallbackToUIThread(false).build();
            quick.setTag(new Target(url));
            DownloadTask probe = new DownloadTask.Builder("", dir).setFilename("1001_0_1").build();
            assertEquals("same key, same id", quick.getId(), probe.getId());
            CountDownLatch done = new CountDownLatch(1);
            final EndCause[] cause = new EndCause[1];
            final boolean[] finishedAtEnd = new boolean[1];
            dm.enqueue(new DownloadTask[]{quick}, new DownloadListener4WithSpeed() {
                public void taskStart(DownloadTask t) { assertEquals(url, t.getUrl()); }
                public void connectStart(DownloadTask t, int b, Map<String, List<String>> h) {}
                public void connectEnd(DownloadTask t, int b, int code, Map<String, List<String>> h) {}
                public void infoReady(DownloadTask t, BreakpointInfo info, boolean fb, Listener4SpeedAssistExtend.Listener4SpeedModel m) {}
                public void progressBlock(DownloadTask t, int b, long o, SpeedCalculator s) {}
                public void progress(DownloadTask t, long o, SpeedCalculator s) {}
                public void blockEnd(DownloadTask t, int b, BlockInfo bi, SpeedCalculator s) {}
                public void taskEnd(DownloadTask t, EndCause ca, Exception e, SpeedCalculator s) {
                    cause[0] = ca; finishedAtEnd[0] = dm.getQueue().isFinished();
                    done.countDown(); }
            });
            assertFalse(dm.getQueue().isFinished());
            assertTrue(done.await(30, TimeUnit.SECONDS));
            assertEquals(EndCause.COMPLETED, cause[0]);
            assertTrue("queue finished when last task ends", finishedAtEnd[0]);
            DownloadTask again = new DownloadTask.Builder("", dir).setFilename("1001_0_1").build();
            assertArrayEquals(audio, java.nio.file.Files.readAllBytes(again.getFile().toPath()));
            assertEquals(StatusUtil.Status.COMPLETED, StatusUtil.getStatus(again));
            assertTrue(dm.getTaskMap().containsKey(quick.getId()));

            // a target with no path: okdownload ends it with an error
            DownloadTask bad = new DownloadTask.Builder("", dir).setFilename("1001_0_2").setAutoCallbackToUIThread(false).build();
            bad.setTag(new Target(null));
            CountDownLatch done2 = new CountDownLatch(1);
            dm.enqueue(new DownloadTask[]{bad}, new com.liulishuo.okdownload.core.listener.DownloadListener2() {
                public void taskStart(DownloadTask t) {}
                public void taskEnd(DownloadTask t, EndCause ca, Exception e) { cause[0] = ca; done2.countDown(); }
            });
            assertTrue(done2.await(10, TimeUnit.SECONDS));
            assertEquals(EndCause.ERROR, cause[0]);

            // Room: records
            DownloadInfo info = new DownloadInfo(quick.getId(), "album", 1001L, 0, "chapter 1", 1001001L, 1, null, 10, true, 60L, 5L, 0L);
            HdDataBaseManager.INSTANCE.getDatabase().downloadInfoDao().insert(info);
            DownloadInfo found = HdDataBaseManager.INSTANCE.getDatabase().downloadInfoDao().findByTaskId(quick.getId());
            assertNotNull(found);
            found.setDownloadStatus(1);
            HdDataBaseManager.INSTANCE.getDatabase().downloadInfoDao().update(found);
            List<DownloadInfo> all = new ArrayList<>();
            data.DownloadsKt.collectDownloads(all);
            DownloadInfo listed = all.stream().filter(d -> d.getTaskId() == quick.getId()).findFirst().get(); // other tests' records stay
            assertEquals(1, listed.getDownloadStatus());
            assertEquals(1, HdDataBaseManager.INSTANCE.getDatabase().downloadInfoDao().deleteByAlbumChapter(1001L, 1));
        } finally {
            server.stop(0);
        }
    }
}
