package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.FrameMetrics;
import android.view.View;
import app.zalsanor.ReportData;
import app.zalsanor.ReportMachine;
import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.playerlib.PlayerService;
import com.google.gson.JsonObject;
import com.lordaren.ixvato.memory.MemoryManager;
import com.lordaren.ixvato.memory.common.MemoryListener;
import com.lordaren.ixvato.memory.common.MemoryReporter;
import com.lordaren.ixvato.memory.common.MemoryType;
import com.lordaren.ixvato.memory.lifecycle.MemoryLifecycleProvider;
import dalsanex.tingshu.hd.baselib.utils.ThemeUtils;
import dalsanex.tingshu.hd.evnonix.EvnonixInitProvider;
import dalsanex.tingshu.hd.ui.activity.ColorModeActivity;
import dalsanex.tingshu.hd.ui.activity.DetailActivity;
import dalsanex.tingshu.hd.utils.RouterHelper;
import dalsanex.tingshu.stub.server.ApiServer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.FrameMetricsBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindow;

/** The SDK surface: the play log report, the car's theme broadcast, the boot receiver, the memory and frame monitors. */
@RunWith(RobolectricTestRunner.class)
public class SdkSurfaceTest extends AppTestBase {

    /** Album detail: the play button plays the album, pressing it again pauses and sends the play log. */
    @Test
    public void aPlayedChapterSendsItsPlayLogToTheServer() {
        startReports = server.reports().size();
        startSdk(); // what MainApplication.onCreate does on a later start
        // Robolectric does not create bound services: the player service is created here and handed to bindService
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), PlayerService.class), service.onBind(null));

        RouterHelper.INSTANCE.goToDetailPage(1001L, 1);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, nextStarted()).setup().get();
        View play = detail.findViewById(R.id.roundLayoutThird);
        // the play button plays the album's detail once it has come
        assertTrue(waitLong(() -> detailLoaded(detail)));
        OpenSDK.Companion.playApi().pause(); // an album that an earlier test left playing would toggle to paused
        play.performClick();
        assertTrue("plays", waitFor(() -> OpenSDK.Companion.playApi().getPlayState() == 3));
        assertTrue(waitFor(() -> OpenSDK.Companion.playApi().getCurrentPlayPosition() >= 3000));
        play.performClick();

        assertTrue("a play log reaches the server", waitFor(() -> playLog() != null));
        JsonObject log = playLog().fields();
        assertEquals("play", log.get("opType").getAsString());
        assertEquals("BookPlay", log.get("playLogType").getAsString());
        assertEquals(1001L, log.get("entityId").getAsLong());
        // the chapter the album resumes at (an earlier test may have played it): its id and section agree
        assertEquals(1001000L + log.get("section").getAsInt(), log.get("entitySonId").getAsLong());
        assertTrue(log.get("playTime").getAsLong() >= 3);
    }

    /** Reports of earlier tests stay on the shared server: only those received after [startReports] count. */
    private static int startReports;

    private static ApiServer.Report playLog() {
        return server.reports().stream().skip(startReports).filter(r -> r.path().endsWith("/report/playLog")).findFirst().orElse(null);
    }

    /** The car says its display theme changed: the colour mode that follows the car is applied again. */
    @Test
    public void theCarThemeBroadcastSwitchesTheTheme() {
        Robolectric.setupContentProvider(EvnonixInitProvider.class); // the system creates it at process start
        RuntimeEnvironment.setQualifiers("+car-notnight");
        app().sendBroadcast(new Intent("broadcast.action.desaysv.display.theme").putExtra("theme_color", "light"));
        waitFor(() -> false);
        assertEquals(ThemeUtils.dayMode(), ThemeUtils.currentTheme());

        RuntimeEnvironment.setQualifiers("+car-night");
        app().sendBroadcast(new Intent("broadcast.action.desaysv.display.theme").putExtra("theme_color", "dark"));
        waitFor(() -> false);
        assertEquals(ThemeUtils.nightMode(), ThemeUtils.currentTheme());
    }

    @Test
    public void theBootReceiverLogsTheBoot() {
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitFor(() -> false);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "接收到开机事件".equals(l.msg)));
    }

    /** The memory monitor starts with its provider and hands the level of this process's Java heap on. */
    @Test
    public void theMemoryMonitorReportsTheHeapLevelOfThisProcess() {
        List<MemoryType> reported = new CopyOnWriteArrayList<>();
        MemoryReporter.INSTANCE.setListener(new BusinessSide(reported));
        MemoryManager.INSTANCE.getConfig().setMemoryRatio(0f); // any heap in use is the low level
        try {
            Robolectric.setupContentProvider(MemoryLifecycleProvider.class); // the system creates it at process start
            assertTrue(waitFor(() -> !reported.isEmpty()));
            assertEquals(MemoryType.DALVIK, reported.get(0));
            assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "MonitorModule".equals(l.tag)
                    && l.msg.contains("type DALVIK") && l.msg.contains("level LOW")
                    && l.msg.matches(".*dalvik: size [1-9].*")));
        } finally {
            MemoryManager.INSTANCE.stop();
            MemoryManager.INSTANCE.getConfig().setMemoryRatio(0.5f);
            MemoryReporter.INSTANCE.setListener(null);
        }
    }

    /** The frame monitor measures the frames of a screen and hands each window of them on as a report. */
    @Test
    public void theFrameMonitorReportsTheFramesOfAScreen() throws Exception {
        Robolectric.setupContentProvider(MemoryLifecycleProvider.class); // gives the monitors the application
        ColorModeActivity page = Robolectric.buildActivity(ColorModeActivity.class).setup().get();
        ShadowWindow window = shadowOf(page.getWindow());
        FrameMetrics frame = new FrameMetricsBuilder().setMetric(FrameMetrics.DRAW_DURATION, 20_000_000L).build();
        for (int i = 0; i < 30; i++) window.reportOnFrameMetricsAvailable(frame);
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS); // the collector's window passes
        window.reportOnFrameMetricsAvailable(frame);

        assertTrue("a window of frames is reported", frameReport() != null);
        JSONObject content = frameReport().getParams().getJSONObject("key_fire_eye_perf_cd");
        assertEquals("ColorModeActivity", content.getString("scene"));
        assertEquals(50.0, content.getDouble("fps"), 0.1); // 20 ms a frame
        MemoryManager.INSTANCE.stop();
    }

    private static ReportData frameReport() {
        return ReportMachine.INSTANCE.getPending().stream()
                .filter(d -> "frame".equals(d.getParams().optJSONObject("key_fire_eye_perf_pbi").optString("perfName")))
                .findFirst().orElse(null);
    }

    /** The business side of the memory monitor: keeps the memory types reported. */
    private static final class BusinessSide implements MemoryListener {
        private final List<MemoryType> reported;

        BusinessSide(List<MemoryType> reported) {
            this.reported = reported;
        }

        @Override public void reportMemoryType(MemoryType memoryType, int level) { reported.add(memoryType); }
        @Override public void reportStatus(int scene) {}
        @Override public void reportStart() {}
        @Override public void reportStop() {}
        @Override public Map<String, String> getAnalysisMap() { return null; }
        @Override public void log(int id, HashMap<String, String> map, String content) {}
        @Override public void dumpTo(String path) {}
        @Override public void recordEvent(int tag, int status, long value, long ext) {}
    }
}
