/*
 * Service that owns the full-featured player. On creation it builds the player, track selector and
 * listener, wraps them in a PlaybackBinder registered with PlayerManager, and opens a media
 * session bound to the player. A MediaNotificationManager is built on that binder, and
 * notification actions arrive through onStartCommand as pause, previous and next intents.
 * onDestroy releases the player, the notification manager and the session.
 */
package dalsanex.tingshu.mediaplayer.exo;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import dalsanex.tingshu.mediaplayer.MediaSessionManager;
import dalsanex.tingshu.mediaplayer.PlayerContextHolder;
import dalsanex.tingshu.mediaplayer.PlayerManager;
import dalsanex.tingshu.mediaplayer.base.MediaNotificationManager;

import com.google.android.exoplayer2.audio.d;
import com.google.android.exoplayer2.c_2;
import com.google.android.exoplayer2.r;
import com.google.android.exoplayer2.upstream.h;
import com.google.android.exoplayer2.y;

public class MediaPlayerService extends Service {

    /**
     * Static, so one instance outlives each service instance.
     */
    public static final h dataSourceFactory = new h();
    private PlaybackBinderBase binder;

    private y player;
    private com.google.android.exoplayer2.c.c trackSelector;
    private ExoPlayerListener exoListener;
    private MediaNotificationManager notificationHelper;
    private boolean running, pendingPause;

    /**
     * Guarded by the null check, so repeated calls do nothing until releasePlayer has cleared the
     * player.
     */
    private void initPlayer() {
        if (player == null) {
            com.google.android.exoplayer2.c.a_2.a_3 secondarFactory =
                    new com.google.android.exoplayer2.c.a_2.a_3(dataSourceFactory);
            trackSelector = new com.google.android.exoplayer2.c.c(secondarFactory);

            player = com.google.android.exoplayer2.g.a(this, trackSelector, new c_2());
            exoListener = new ExoPlayerListener(trackSelector);
            // The same listener object is registered three times; each cast selects a different
            // listener type that the player accepts.
            player.a((r.b) exoListener);
            player.a((d) exoListener);
            player.b((com.google.android.exoplayer2.metadata.d) exoListener);

            binder = new PlaybackBinder(this, player, exoListener);
            PlayerManager.getInstance().setPlayerBinder(binder);

            ComponentName receiver = PlayerContextHolder.getInstance().getReceiverComponent();
            MediaSessionManager.getInstance().createSessionWithPlayer(this, receiver, player);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // The player is released before the references are dropped, and the binder last;
            // binder is assumed non-null whenever player is.
            player.h();
            player = null;
            trackSelector = null;
            exoListener = null;
            binder.release();
            binder = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A custom binder from PlayerContextHolder, when present, takes precedence over the
        // PlaybackBinder.
        IBinder binder = PlayerContextHolder.getInstance().getCustomBinder();
        return binder != null ? binder : this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 初始化播放器
        initPlayer();

        // 通知栏控制
        notificationHelper = new MediaNotificationManager(this, binder);

        // 创建通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android O on, so older versions skip this
            // step.
            notificationHelper.createChannel();
        }

        // Arms the one-time delay so that the first PAUSE action after creation is deferred.
        pendingPause = true;
        running = true;
    }

    @Override
    public void onDestroy() {
        running = false;
        releasePlayer();
        notificationHelper.release();
        MediaSessionManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getAction() == null) {
            // A sticky service restarted by the system receives a null intent, so that intent is
            // ignored and a restart is still requested.
            return START_STICKY;
        }

        String action = intent.getAction();
        if (action.equalsIgnoreCase("com.evronia.yayagushi.action.media.PAUSE")) {
            // 首次暂停延迟500ms执行
            if (pendingPause) {
                // Created on the main thread, where onStartCommand runs. Each PAUSE that arrives
                // before the delay ends queues another delayed pause.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The service may be destroyed during the 500 ms wait, which leaves binder
                        // null.
                        if (binder != null) {
                            binder.pause();
                        }
                        pendingPause = false;
                    }
                }, 500);
            } else {
                binder.pause();
            }
        } else if (action.equalsIgnoreCase("com.evronia.yayagushi.action.media.PREVIOUS")) {
            binder.playPrevious();
        } else if (action.equalsIgnoreCase("com.evronia.yayagushi.action.media.NEXT")) {
            binder.playNext(false);
        }

        return START_STICKY;
    }

}
