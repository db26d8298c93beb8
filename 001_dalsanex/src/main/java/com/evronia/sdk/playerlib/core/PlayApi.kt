/*
 * Implements IPlayerApi by forwarding each call to the controller that
 * PlayerManager.getPlayController() returns, looked up again on every call. When there is no
 * controller, each forwarded method returns a fixed fallback instead of failing, so callers must
 * read those values as no-player results. Play-state listeners are the exception: they go to
 * PlayerManager's state-change listener without any controller check.
 */
package com.evronia.sdk.playerlib.core

import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.player.PlayStateCallback
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.base.player.service.IPlayerApi
import com.evronia.sdk.playerlib.PlayerManager

import org.json.JSONObject

class PlayApi : IPlayerApi {
    /**
     * With no controller, the mode reads as 0, and the index getters below also give 0. A caller
     * cannot tell this apart from a real mode 0 or the first item.
     */
    override fun getPlayMode() = PlayerManager.getPlayController()?.getPlayMode() ?: 0

    /**
     * Setters and commands with an Int result return -1 when no controller exists. Methods with no
     * result fall back to Unit.
     */
    override fun setPlayMode(mode: Int) = PlayerManager.getPlayController()?.setPlayMode(mode) ?: -1

    override fun getPlayList() = PlayerManager.getPlayController()?.getPlayList() ?: emptyList()

    override fun setPlayList(items: List<MediaItem<*>>?, shuffle: Int, extra: JSONObject?) = PlayerManager.getPlayController()?.setPlayList(items, shuffle, extra) ?: Unit

    override fun clearPlayList() = PlayerManager.getPlayController()?.clearPlayList() ?: Unit

    override fun playIndex(index: Int, isPlayback: Boolean) = PlayerManager.getPlayController()?.playIndex(index, isPlayback) ?: -1

    override fun playCurrent(isPlayback: Boolean) = PlayerManager.getPlayController()?.playCurrent(isPlayback) ?: Unit

    override fun getCurMediaIndex(): Int = PlayerManager.getPlayController()?.getCurMediaIndex() ?: 0

    override fun getCurMediaIndexInRandom() = PlayerManager.getPlayController()?.getCurMediaIndexInRandom() ?: 0

    /**
     * Returns null rather than a placeholder when there is no controller; the three chapter-info
     * getters below behave the same way.
     */
    override fun getCurrentMediaItem(): MediaItem<*>? = PlayerManager.getPlayController()?.getCurrentMediaItem()

    override fun next(isPlayback: Boolean) = PlayerManager.getPlayController()?.next(isPlayback) ?: -1

    override fun pre() = PlayerManager.getPlayController()?.pre() ?: -1

    override fun getNextChapterInfo() = PlayerManager.getPlayController()?.getNextChapterInfo()

    override fun getPrevChapterInfo() = PlayerManager.getPlayController()?.getPrevChapterInfo()

    override fun getCurrentChapterInfo() = PlayerManager.getPlayController()?.getCurrentChapterInfo()

    override fun prepare() = PlayerManager.getPlayController()?.prepare() ?: Unit

    override fun play(isPlayback: Boolean) = PlayerManager.getPlayController()?.play(isPlayback) ?: -1

    override fun playOrPause() = PlayerManager.getPlayController()?.playOrPause() ?: Unit

    override fun pause() = PlayerManager.getPlayController()?.pause() ?: -1

    override fun stop(isPrepareState: Boolean) = PlayerManager.getPlayController()?.stop(isPrepareState) ?: -1

    override fun getPlayState() = PlayerManager.getPlayController()?.getPlayState() ?: -1

    /**
     * gearItem is the key for the callback, so the caller must keep that same object to pass to
     * unRegisterPlayStateListener later.
     */
    override fun registerPlayStateListener(gearItem: Any, callback: PlayStateCallback) {
        PlayerManager.getPlayStateChangeListener().registerCallback(gearItem, callback)
    }

    override fun unRegisterPlayStateListener(gearItem: Any) {
        PlayerManager.getPlayStateChangeListener().removeCallback(gearItem)
    }

    override fun getCurrentPlayPosition() = PlayerManager.getPlayController()?.getCurrentPlayPosition() ?: 0L

    override fun getDuration() = PlayerManager.getPlayController()?.getDuration() ?: 0L

    override fun getBufferPos() = PlayerManager.getPlayController()?.getBufferPos() ?: 0L

    /**
     * The speed is stored when a store service exists and applied when a controller exists. Either
     * step can happen without the other, so a speed set with no controller present is only stored.
     */
    override fun setSpeed(speed: Float) {
        ProxyIManager.getStoreProxyService()?.putFloat(
            "setting_play_speed", speed
        )
        PlayerManager.getPlayController()?.setSpeed(speed)
    }

    /**
     * Falls back to 1.0f, normal speed, and does not read the value that setSpeed stored.
     */
    override fun getSpeed() = PlayerManager.getPlayController()?.getSpeed() ?: 1.0f

    /**
     * Seek-style calls return -1L when no controller can take them.
     */
    override fun seek(position: Long) = PlayerManager.getPlayController()?.seek(position) ?: -1L

    override fun updateSeek(position: Long, mediaItem: MediaItem<*>?) = PlayerManager.getPlayController()?.updateSeek(position, mediaItem) ?: -1L

    override fun reversePlayList() = PlayerManager.getPlayController()?.reversePlayList() ?: Unit

    override fun playIndexWithIntercept(index: Int, isPlayback: Boolean): Int = PlayerManager.getPlayController()?.playIndexWithIntercept(index, isPlayback) ?: -1

    override fun play(items: List<MediaItem<*>>?, index: Int) = PlayerManager.getPlayController()?.play(items, index) ?: Unit

    override fun updatePlayingList() = PlayerManager.getPlayController()?.updatePlayingList() ?: Unit

    /**
     * When there is no controller, or the controller returns null, the given list is returned as
     * it was passed in.
     */
    override fun updatePlayingList(chapterList: List<ChapterInfo>) = PlayerManager.getPlayController()?.updatePlayingList(chapterList) ?: chapterList
}
