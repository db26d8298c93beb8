/*
 * Schedules and runs periodic cache cleanup. scheduleClearCache registers a daily wall-clock alarm
 * whose PendingIntent starts this IntentService. Each delivery runs onHandleIntent on the
 * service's worker thread, which clears the app cache and then the file cache through
 * CacheCleaner.
 */
package dalsanex.tingshu.hd.util;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

import dalsanex.tingshu.lib.log.Logger;

/**
 * 定时清理缓存：首次在30天后的零点执行，之后每天执行一次
 */
public class RegularClearCacheService extends IntentService {

    private static final String TAG = "RegularClearCacheServic";

    public RegularClearCacheService() {
        super(TAG);
    }

    public static void scheduleClearCache(Context context) {
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, RegularClearCacheService.class);
        PendingIntent pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // The same PendingIntent (this component, request code 0) is cancelled first, so repeated
        // calls leave a single alarm.
        mgr.cancel(pi);

        Calendar calendar = Calendar.getInstance();
        //30天后的零点
        calendar.add(Calendar.DAY_OF_MONTH, 30);
        // Subtracting each field's own value zeroes it: a time of 14:25:10 steps to 00:25:10, then
        // to 00:00:10, then to 00:00:00 on the target day.
        calendar.add(Calendar.HOUR_OF_DAY, -calendar.get(Calendar.HOUR_OF_DAY));
        calendar.add(Calendar.MINUTE, -calendar.get(Calendar.MINUTE));
        calendar.add(Calendar.SECOND, -calendar.get(Calendar.SECOND));
        // RTC_WAKEUP counts the trigger time on the wall clock and wakes the device; INTERVAL_DAY
        // repeats the alarm every 24 hours.
        mgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.log(TAG, Log.DEBUG, TAG, "清理缓存的工作开始了..");
        CacheCleaner.clearAppCache(this);
        CacheCleaner.clearFileCache();
        Logger.log(TAG, Log.DEBUG, TAG, "清理缓存的工作结束了..");
    }


}
