/*
 * Lighter playback service that builds the same player, track selector and ExoPlayerListener as
 * MediaPlayerService but wraps them only in a SimpleBinder. It has no media session, notifications
 * or start-command handling. Clients reach playback only by binding, and the player lives from
 * onCreate until onDestroy.
 */
package dalsanex.tingshu.mediaplayer.simplenew;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import dalsanex.tingshu.mediaplayer.exo.ExoPlayerListener;

import com.google.android.exoplayer2.c_2;
import com.google.android.exoplayer2.r;
import com.google.android.exoplayer2.upstream.h;
import com.google.android.exoplayer2.y;

public class SimpleMediaPlayerService extends Service {

    /**
     * Separate from MediaPlayerService.dataSourceFactory, though both are static and built the
     * same way.
     */
    public static final h dataSourceFactory = new h();
    private SimpleBinderBase binder;

    private y player;
    private com.google.android.exoplayer2.c.c trackSelector;
    private ExoPlayerListener exoListener;

    private void initPlayer() {
        if (player == null) {
            com.google.android.exoplayer2.c.a_2.a_3 secondarFactory =
                    new com.google.android.exoplayer2.c.a_2.a_3(dataSourceFactory);
            trackSelector = new com.google.android.exoplayer2.c.c(secondarFactory);

            player = com.google.android.exoplayer2.g.a(this, trackSelector, new c_2());
            exoListener = new ExoPlayerListener(trackSelector);
            player.a((r.b) exoListener);
            player.a((com.google.android.exoplayer2.audio.d) exoListener);
            player.b((com.google.android.exoplayer2.metadata.d) exoListener);

            binder = new SimpleBinder(this, player, exoListener);
        }
    }

    private void releasePlayer() {
        if (player != null) {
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
        // Becomes null once releasePlayer has cleared the binder.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 初始化播放器
        initPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike in MediaPlayerService, the player is released after super.onDestroy.
        releasePlayer();
    }

}
