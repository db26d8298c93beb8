/*
 * Runs the older data layer's periodic cache cleaning through its real trigger path. The test
 * schedules the alarm, checks its timing, and starts the service from the alarm's saved intent. It
 * then checks that the cache directories were emptied while files outside them remain.
 */
package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import dalsanex.tingshu.hd.util.RegularClearCacheService;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** Jobs of the older generation's data layer: the regular cache cleaning. */
@RunWith(RobolectricTestRunner.class)
public class OlderDataTest extends AppTestBase {

    /** The daily alarm the cleaning job sets starts it: both caches are emptied, the app's files stay. */
    @Test
    public void theDailyCleaningAlarmEmptiesTheCaches() throws Exception {
        // One file each in the internal cache, the external cache and the files directory; only
        // the first two should be removed.
        File image = write(new File(app().getCacheDir(), "img/cover.png"));
        File json = write(new File(app().getExternalCacheDir(), "home.json"));
        File download = write(new File(app().getFilesDir(), "download/1001001.mp3"));

        RegularClearCacheService.scheduleClearCache(app());
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(app().getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The first run must be more than 29 days after now, not one day later.
        assertTrue("first run at least 29 days ahead", alarm.getTriggerAtMs() > System.currentTimeMillis() + 29L * AlarmManager.INTERVAL_DAY);
        // The alarm's `PendingIntent` holds the service intent; the service is started with it by
        // hand because the alarm never actually fires in the test.
        Intent started = shadowOf(alarm.operation).getSavedIntent();
        Robolectric.buildService(RegularClearCacheService.class, started).create().startCommand(0, 1);

        // Polls because the cleaning runs asynchronously after `startCommand`.
        assertTrue(waitFor(() -> !image.exists() && !json.exists()));
        // The `img` subdirectory itself must be deleted, not only the file inside it.
        assertFalse(new File(app().getCacheDir(), "img").exists());
        assertTrue(download.exists());
    }

    /**
     * Creates missing parent directories, then writes three bytes so the file exists and is not
     * empty.
     */
    private static File write(File file) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        return file;
    }
}
