/*
 * Media browser service that gives clients the token of the shared session kept by
 * MediaSessionManager. On creation it reuses that session if it is active. Otherwise it rebuilds
 * the session and connects the PlayerManager. Clients get a root only once a token is set, and no
 * browsable children are offered.
 */
package dalsanex.tingshu.mediaplayer;

import android.content.ComponentName;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.MediaBrowserServiceCompat;

import java.util.List;

public class MediaSessionBrowserService extends MediaBrowserServiceCompat {

    @Override
    public void onCreate() {
        super.onCreate();

        MediaSessionCompat mediaSessionCompat = MediaSessionManager.getInstance().getMediaSession();
        if (mediaSessionCompat == null || !mediaSessionCompat.isActive()) {
            // 会话不存在或未激活时重新创建会话
            ComponentName eventReceiver = PlayerContextHolder.getInstance().getReceiverComponent();
            MediaSessionManager.getInstance().createSession(this, eventReceiver);
            // Read again after createSession so that the token below comes from the newly built
            // session.
            mediaSessionCompat = MediaSessionManager.getInstance().getMediaSession();
            PlayerManager.getInstance().connect(this, null);
        }

        // A token is set only if a session exists; without one, onGetRoot returns null and clients
        // are refused.
        if (mediaSessionCompat != null) {
            setSessionToken(mediaSessionCompat.getSessionToken());
        }
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        if (getSessionToken() != null) {
            return new BrowserRoot("TS_MEDIA_ROOT_ID", null);
        }
        return null;
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.sendResult(null);
    }
}
