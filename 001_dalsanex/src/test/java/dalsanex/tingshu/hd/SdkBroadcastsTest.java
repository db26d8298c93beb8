package dalsanex.tingshu.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import com.evronia.sdk.OpenSDK;
import dalsanex.tingshu.hd.db.FavoriteManager;
import dalsanex.tingshu.hd.db.HdDataBaseManager;
import dalsanex.tingshu.hd.model.DownloadInfo;
import dalsanex.tingshu.hd.sync.server.DataSyncAlarmBrodcastReceiver;
import dalsanex.tingshu.hd.sync.server.SyncConstants;
import dalsanex.tingshu.hd.util.PreferenceUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Broadcasts the host sends: the data sync's minute tick and reminder, the network change seen by the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SdkBroadcastsTest extends AppTestBase {

    private static final String LAST_SYNC = "last_sync_user_data_time";

    /** The minute tick of a new day, in the day hours, brings the user's collections from the server; at night it does not. */
    @Test
    public void theSyncTickBringsTheCollectionsOfTheServer() {
        MineTest.startMain();
        MineTest.login();
        boolean[] added = new boolean[1];
        OpenSDK.Companion.api().addCollect(1002, 1, new MineTest.Callback<>(() -> added[0] = true));
        assertTrue(waitFor(() -> added[0]));
        FavoriteManager.getInstance().saveFavorites(new ArrayList<>(), true);
        long dayBefore = System.currentTimeMillis() - 2 * 86_400_000L;
        PreferenceUtil.putLong(app(), LAST_SYNC, dayBefore);
        TimeZone zone = TimeZone.getDefault();
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // Robolectric's framework clock (Time.setToNow) starts at 1970
        try {
            TimeZone.setDefault(zoneAt(23)); // the receiver syncs between 7:00 and 22:00 only
            new DataSyncAlarmBrodcastReceiver().onReceive(app(), new Intent(Intent.ACTION_TIME_TICK));
            assertEquals(dayBefore, PreferenceUtil.getLong(app(), LAST_SYNC, 0));

            TimeZone.setDefault(zoneAt(12));
            new DataSyncAlarmBrodcastReceiver().onReceive(app(), new Intent(Intent.ACTION_TIME_TICK));
            assertTrue(waitFor(() -> FavoriteManager.getInstance().getFavorites().stream().anyMatch(f -> f.getId() == 1002L)));
            assertTrue(PreferenceUtil.getLong(app(), LAST_SYNC, 0) > dayBefore);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** A fixed-offset zone in which it is now the given hour. */
    private static TimeZone zoneAt(int hour) {
        int offset = (hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
        if (offset > 12) offset -= 24;
        return TimeZone.getTimeZone(offset == 0 ? "Etc/GMT" : String.format("Etc/GMT%+d", -offset)); // Etc/GMT-3 is UTC+3
    }

    /** The app's listening reminder broadcast shows a notification with its message. */
    @Test
    public void theReminderBroadcastShowsANotification() {
        app().sendBroadcast(new Intent(SyncConstants.ACTION_NOTIFY).setPackage(app().getPackageName()).putExtra("notify", "继续收听雾港疑案"));
        waitFor(() -> false);
        Notification shown = shadowOf(app().getSystemService(NotificationManager.class)).getNotification(-100);
        assertEquals("收听提醒", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("继续收听雾港疑案", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    /** The main screen hears the network go: the unfinished downloads are cancelled and the user is told. */
    @Test
    public void aLostNetworkInterruptsTheDownloads() {
        MineTest.startMain();
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        HdDataBaseManager.INSTANCE.getDatabase().downloadInfoDao().insert(new DownloadInfo(
                1, "雾港疑案", 1001L, 1, "雾港疑案 第99集", 99_001L, 99, null, 12, true, 0L, System.currentTimeMillis(), 0L));
        try {
            shadowOf(cm).setActiveNetworkInfo(null);
            app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertTrue(waitFor(() -> "下载中断，请检查网络状态".equals(MineTest.toast())));
        } finally {
            shadowOf(cm).setActiveNetworkInfo(network);
            HdDataBaseManager.INSTANCE.getDatabase().downloadInfoDao().deleteByAlbumChapter(1001L, 99);
        }
    }
}
