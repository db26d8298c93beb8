/*
 * Declares what the host app supplies for the media session: whether the privacy agreement is
 * accepted, incognito mode, the play queue and the recent list, plus optional controllers, state
 * extras, a media-button receiver and a session activity. The four members without a body must be
 * implemented. The optional ones return null when not overridden, auto-start returns true, and
 * startMediaPlayerService does nothing.
 */
package dalsanex.tingshu.mediasupport.session

import android.app.Activity
import android.content.ComponentName
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat

interface IMediaSessionProvider {

    /**
     * 媒体播放服务
     */
    fun startMediaPlayerService() {}

    /**
     * 同意隐私协议
     */
    fun isAgreeEula(): Boolean

    /**
     * 自动启动媒体播放服务
     */
    fun isAutoStartMediaPlayerService(): Boolean {
        return true
    }

    /**
     * 无痕模式
     */
    fun isIncognitoMode(): Boolean

    /**
     * 提供当前播放列表
     */
    fun getPlayQueue(): List<MediaSessionCompat.QueueItem>

    /**
     * 提供当前播放队列中对应item的id
     */
    fun getPlaybackStateActiveQueueItemId(): Long? {
        return null
    }

    /**
     * 提供最近播放列表
     */
    fun getRecentList(): List<MediaSessionCompat.QueueItem>

    /**
     * 提供控制器回调
     */
    fun getPlayerControllerCallback(): IPlayerControllerCallback? {
        return null
    }

    /**
     * 提供扩展控制器回调
     */
    fun getPlayerControllerExCallback(): IPlayerControllerExCallback? {
        return null
    }

    /**
     * 提供媒体会话的额外数据
     */
    fun getPlaybackStateExtras(): Bundle? {
        return null
    }

    /**
     * 提供媒体按钮广播接收者
     */
    fun getMediaButtonReceiver(): ComponentName? {
        return null
    }

    /**
     * 提供媒体会话的Activity
     */
    fun getSessionActivity(): Class<out Activity>? {
        return null
    }
}
