/*
 * Broadcast receiver that starts a daily personal-data sync and shows listening notifications. On
 * each ACTION_TIME_TICK, which the system sends once a minute, it checks the hour and compares
 * today's date with the stored last sync time, starting SyncManager's sync at most once per
 * calendar day. On SyncConstants.ACTION_NOTIFY it posts a notification with the intent's "notify"
 * text. The key last_sync_user_data_time is written before the sync starts, so later ticks on the
 * same day stop at the date check.
 */
package dalsanex.tingshu.hd.sync.server;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.Time;

import dalsanex.tingshu.hd.MainActivity;
import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.util.PreferenceUtil;

import java.util.Calendar;
import java.util.Date;

public class DataSyncAlarmBrodcastReceiver extends BroadcastReceiver
{

    private void showSyncNotification(Context context, String message) {
        Intent intent;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        intent = new Intent(context, MainActivity.class);  // 并且返回自身activity
        // With CLEAR_TOP, a MainActivity already in the task is reused, and the activities
        // above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 注意本行的FLAG设置
        // Android 12 and later require an explicit mutability flag, hence FLAG_IMMUTABLE.
        // FLAG_UPDATE_CURRENT with the fixed request code 1 updates one shared PendingIntent
        // rather than adding a new one per notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Notification.Build构造器
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("sync_notify", context.getString(R.string.notify_title), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, "sync_notify");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(context.getString(R.string.notify_title))
                .setContentText(message)
                .setSmallIcon(R.drawable.icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);   //自己维护通知的消失

        Notification notification = builder.build();
        // 将构建好的通知栏传递到管理器中
        int NOTIFICATION_ID = -100;
        // Because the id is fixed, each new notice replaces the one still shown instead of
        // stacking.
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onReceive(Context context, Intent intent)
    {
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {

            Calendar cal = Calendar.getInstance();
            // The check below skips hours 0 to 6 and 23, so a sync can start from 07:00 through
            // 22:59 local time.
            int hour = cal.get(Calendar.HOUR_OF_DAY); // 时

            //凌晨七点到晚上10点同步个人数据，其他时候不做同步
            if (hour < 7 || hour > 22) {
                return;
            }

            long currentTime = System.currentTimeMillis();

            long lastSyncTime = PreferenceUtil.getLong(context, "last_sync_user_data_time", 0l);

            Time nowTime = new Time();
            nowTime.setToNow();
            //lastSyncTime为0时，表示没有同步过
            Date syncTime = new Date(lastSyncTime);
            Date nowDate = new Date(currentTime);
            // Only month and day of month are compared. Example: a last sync on 3 March at 21:00
            // and a tick on 4 March at 07:01 differ in day, so the time is stored and the sync
            // starts. With no stored time, the value 0 gives the epoch date.
            if (syncTime.getMonth() != nowDate.getMonth() ||
                    syncTime.getDate() != nowDate.getDate())
            {
                if (nowTime.hour - 7 >= 0) {
                    PreferenceUtil.putLong(context, "last_sync_user_data_time", System.currentTimeMillis());
                    SyncManager.getInstance().startSync(false, true);
                }
            }
        }
        //收听提醒通知
        else if (SyncConstants.ACTION_NOTIFY.equals(intent.getAction())){
            String message = intent.getStringExtra("notify");
            showSyncNotification(context,message);
        }
    }
}
