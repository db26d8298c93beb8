package dalsanex.tingshu.hd.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.util.AppContext;
import dalsanex.tingshu.hd.sync.server.DataSyncAlarmBrodcastReceiver;

/**
 * The older generation's start-up tasks: the monthly cache cleaning alarm and the daily data sync
 * (DataSyncAlarmBrodcastReceiver on the clock's TIME_TICK, which only a receiver registered at run
 * time gets).
 */
public class AppStartupTasks {
    private static DataSyncAlarmBrodcastReceiver syncReceiver;

    public void start() {
        Context context = AppContext.getContext();
        RegularClearCacheService.scheduleClearCache(context);
        synchronized (AppStartupTasks.class) {
            if (syncReceiver == null) {
                syncReceiver = new DataSyncAlarmBrodcastReceiver();
                context.registerReceiver(syncReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
            }
        }
    }
}
