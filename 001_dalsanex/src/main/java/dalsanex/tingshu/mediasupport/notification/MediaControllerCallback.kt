/*
 * Forwards playback-state and metadata changes from a media controller to a NotificationCallback's
 * update(). The callback is held only weakly, so once it has been collected each event simply does
 * nothing.
 */
package dalsanex.tingshu.mediasupport.notification

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import java.lang.ref.WeakReference

class MediaControllerCallback(updateCallback: NotificationCallback) :
    MediaControllerCompat.Callback() {
    private val callbackRef = WeakReference(updateCallback)
    private val callback: NotificationCallback? get() = callbackRef.get()

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        callback?.update()
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        callback?.update()
    }
}
