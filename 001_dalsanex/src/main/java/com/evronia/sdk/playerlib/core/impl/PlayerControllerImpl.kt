/*
 * Drives playback of the play list kept by the base controller, turning commands and player events
 * into calls on an IPlayerAdapter. Next and previous work out a target from the play mode in
 * MediaPlayerSetting and pass that item with callback to defaultInterceptor, while direct play
 * goes through prepareCurrentMediaItem and then iPlayerAdapter.play. The class registers itself as
 * the adapter's listener, so adapter state changes return here and become onPlay, onLoad, onPause,
 * onStop or, at the end of an item, an automatic next(true). Listening time is reported through
 * playStat, which measures from the shared playTime field.
 */
package com.evronia.sdk.playerlib.core.impl

import android.app.Service
import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.media3.common.PlaybackException

import dalsanex.tingshu.mediasupportexo.updateMediaSessionPlaybackStateForExo

import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.player.IPlayerListener
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.base.report.constant.PlayMode
import com.evronia.sdk.base.report.constant.PlayerState
import com.evronia.sdk.playerlib.PlayerManager
import com.evronia.sdk.playerlib.core.AbsPlayerController
import com.evronia.sdk.playerlib.core.IPlayerAdapter
import com.evronia.sdk.playerlib.core.PlayerComponentManager
import com.evronia.sdk.playerlib.core.PlayerControllerExt
import com.evronia.sdk.playerlib.core.PlayerOperation
import com.evronia.sdk.playerlib.ext.validIndexContinue
import com.evronia.sdk.playerlib.model.PlaybackState
import com.evronia.sdk.playerlib.player.MediaPlayerSetting
import com.evronia.sdk.playerlib.player.exo.ExoPlayerAdapter

import org.json.JSONObject

class PlayerControllerImpl(service: Service, iPlayerAdapter: IPlayerAdapter) :
    AbsPlayerController(service, iPlayerAdapter), IPlayerAdapter.PlayerListener {

    /**
     * Built on the same service and adapter as the controller, and told about player setup only at
     * the end of initPlayer.
     */
    val playerComponentManager = PlayerComponentManager(service, iPlayerAdapter)

    init {
        // Registered in init, so adapter state, play-when-ready and error callbacks reach this
        // object from construction onward, before initPlayer runs.
        iPlayerAdapter.setPlayerListener(this)
    }

    /**
     * Wraps to the first item after the last one: with 5 items, position 4 gives 0 and position 2
     * gives 3.
     */
    private fun listLoopNextPlay(isAuto: Boolean) {
        // Time spent on the current item is reported before the interceptor moves playback to
        // another item.
        if (playerState == PlayerState.PLAYER_PLAY || playerState == PlayerState.PLAYER_IDLE) {
            playStat()
            listenEvent()
        }
        val nextPos = if (currentPlayPosition + 1 >= currentPlayList.size) {
            0
        } else {
            currentPlayPosition + 1
        }
        operation = PlayerOperation.NEXT

        // The item is not played here; it goes with callback to defaultInterceptor, and nothing
        // happens if that is null.
        defaultInterceptor?.interceptor(currentPlayList[nextPos], callback)
    }

    /**
     * onPrepare is notified before the URL check, so listeners see a prepare even when nothing is
     * handed to the adapter.
     */
    private fun prepareCurrentMediaItem(resetPosition: Boolean) {
        MediaPlayerSetting.instance?.iPlayerImplManager?.iPlayerNotify?.onPrepare()
        val mediaItem = curMediaItem
        val playUrl = mediaItem?.playUrl
        if (playUrl.isNullOrEmpty()) {
            return
        }
        ProxyIManager.logProxyService?.d(
            TAG, "ExoPlayerControllerImpl->play:resetPosition=$resetPosition,playUrl=$playUrl"
        )

        // Keys read by iPlayerAdapter.prepare; resetPosition decides whether the item starts from
        // the beginning.
        val mediaInfo = mapOf(
            "mediaItem" to mediaItem,
            "uri" to Uri.parse(playUrl),
            "canUseCache" to PlayerControllerExt.useCache(this),
            "resetPosition" to resetPosition
        )
        iPlayerAdapter.prepare(service, mediaInfo)
    }

    /**
     * The random order is rebuilt whenever its size no longer matches the list, for example after
     * a page load grows the list from 10 to 12 items.
     */
    private fun randomPlay(isAuto: Boolean) {
        if (currentPlayList.size <= 0) {
            return
        }
        if (randomPlayPosList.size != currentPlayList.size) {
            rebuildRandomPlayList()
        }
        val nextPos = PlayerControllerExt.getRandomPlayNextPos(
            this, randomPlayPosList, isAuto, randPlayPos
        )
        // An out-of-range result aborts before any play time is reported or operation is changed.
        if (nextPos < 0 || nextPos >= currentPlayList.size) {
            return
        }
        if (playerState == PlayerState.PLAYER_PLAY || playerState == PlayerState.PLAYER_IDLE) {
            playStat()
            listenEvent()
        }
        // Automatic and manual moves record different operation values here, while the other modes
        // use PlayerOperation.NEXT.
        operation = if (isAuto) 2 else 1

        defaultInterceptor?.interceptor(currentPlayList[nextPos], callback)
    }

    private fun sequentialNextPlay(isAuto: Boolean) {
        // On the last item the next page is requested instead of moving: with 3 items, position 2
        // requests a page and position 1 moves to item 2.
        if (currentPlayPosition == currentPlayList.size - 1) {
            // Only an automatic advance pushes the media session state and shows loading while the
            // next page is fetched.
            if (isAuto) {
                updateMediaSessionPlaybackStateForExo()
                onLoad()
            }
            val curMediaItem = curMediaItem
            requestMusicItemsManager?.requestNextPage(curMediaItem, isAuto)
        } else if (currentPlayList.size > 0) {
            if (currentPlayPosition + 1 < currentPlayList.size) {
                if (playerState == PlayerState.PLAYER_PLAY || playerState == PlayerState.PLAYER_IDLE) {
                    playStat()
                    listenEvent()
                }
                operation = PlayerOperation.NEXT

                defaultInterceptor?.interceptor(currentPlayList[currentPlayPosition + 1], callback)
            }
        }
    }

    /**
     * Repeats only on automatic advance; a manual next acts as a sequential next.
     */
    private fun singleLoopNextPlay(isAuto: Boolean) {
        if (playerState == PlayerState.PLAYER_PLAY || playerState == PlayerState.PLAYER_IDLE) {
            playStat()
            listenEvent()
        }
        if (isAuto) {
            // Re-selects the current position so the same item is sent to the interceptor again.
            updatePlayItem(currentPlayPosition)
            operation = PlayerOperation.NEXT
            defaultInterceptor?.interceptor(curMediaItem, callback)
        } else {
            // The play time was just reported above, so the report inside sequentialNextPlay
            // measures about zero seconds and returns early.
            sequentialNextPlay(false)
        }
    }

    override fun playIndex(pos: Int, resetPosition: Boolean): Int {
        // Stops before selecting the new item, so play time is reported and the adapter halted for
        // the old item before curMediaItem changes.
        currentPlayList.validIndexContinue(pos) {
            stop(resetPosition)
            updatePlayItem(pos)
            newPlay()
        }

        return 0
    }

    /**
     * Unlike playIndex, nothing is stopped or selected here; the item at index goes straight to
     * the interceptor and 0 is returned.
     */
    override fun playIndexWithIntercept(index: Int, resetPosition: Boolean): Int {
        defaultInterceptor?.interceptor(currentPlayList[index], callback)
        return 0
    }

    /**
     * An item with a URL is prepared and played from the start; one without goes to the
     * interceptor with callback2.
     */
    override fun newPlay() {
        val playUrl = curMediaItem?.playUrl
        if (!playUrl.isNullOrEmpty()) {
            ProxyIManager.logProxyService?.d(TAG, "ExoPlayerControllerImpl->newPlay:playUrl=${curMediaItem}")
            play(true)
        } else {
            ProxyIManager.logProxyService?.d(TAG, "ExoPlayerControllerImpl->newPlay")
            defaultInterceptor?.interceptor(curMediaItem, callback2)
        }
    }

    /**
     * Playing or loading pauses; a paused item resumes without preparing again; any other state
     * goes to the interceptor with callback2.
     */
    override fun playOrPause() {
        if (isPlaying || isLoading) {
            ProxyIManager.logProxyService?.d(TAG, "ExoPlayerControllerImpl->playOrPause:setPlayWhenReady=false")
            iPlayerAdapter.pause()
        } else {
            if (isPausing) {
                ProxyIManager.logProxyService?.d(TAG, "ExoPlayerControllerImpl->playOrPause:isPausing")
                iPlayerAdapter.play(false)
            } else {
                ProxyIManager.logProxyService?.d(TAG, "ExoPlayerControllerImpl->playOrPause:播放音频")
                defaultInterceptor?.interceptor(curMediaItem, callback2)
            }
        }
    }

    /**
     * The adapter is set up first; the Exo listener from settings is added only for an
     * ExoPlayerAdapter, and a null listener is skipped by addPlayerListener.
     */
    fun initPlayer(context: Context) {
        iPlayerAdapter.initPlayer(context)
        if (iPlayerAdapter is ExoPlayerAdapter) {
            val playerListener = MediaPlayerSetting.instance?.iPlayerImplManager?.exoPlayerListener
            addPlayerListener(playerListener)
        }
        ProxyIManager.logProxyService?.d(
            "lr_player", "[PlayerControllerImpl.initPlayer]:call playerCore initPlayer>>>"
        )

        playerComponentManager.onInitPlayer()
    }

    override fun getCurrentChapterInfo(): ChapterInfo? {
        // Null when there is no item or its data is not a ChapterInfo.
        return curMediaItem?.data as? ChapterInfo
    }

    override fun pause(): Int {
        // The base class is told about the pause before the adapter pauses; the adapter's result
        // is returned.
        super.pause()
        return iPlayerAdapter.pause()
    }

    override fun play(resetPosition: Boolean): Int {
        // If the URL is empty prepare does nothing, but iPlayerAdapter.play is still called.
        prepareCurrentMediaItem(resetPosition)
        return iPlayerAdapter.play(resetPosition)
    }

    override fun getCurrentMediaItem(): MediaItem<*>? {
        return curMediaItem
    }

    override fun getDuration(): Long {
        return iPlayerAdapter.getDuration()
    }

    override fun getCurrentPlayPosition(): Long {
        return iPlayerAdapter.getCurrentPlayPosition()
    }

    override fun getBufferPos(): Long {
        return iPlayerAdapter.getBufferPos()
    }

    override fun abandonPlayerAudioFocus(): Int? {
        return abandonAudioFocus()
    }

    override fun requestPlayerAudioFocus(): Int? {
        return requestAudioFocus()
    }

    /**
     * Reports whole seconds since playTime and moves playTime forward even when nothing is
     * reported: with playTime 30000 and position 95000, 65 seconds are reported and playTime
     * becomes 95000; after a seek backwards the negative result is dropped but playTime still
     * resets.
     */
    override fun playStat() {
        val curPlayPos = getPlayPos()
        //上次到这次的播放时长
        val duration = (curPlayPos - playTime) / 1000
        playTime = curPlayPos
        if (duration <= 0) {
            return
        }
        ProxyIManager.logProxyService?.d("lr_player",
            "播放时长上报：lastPlayTime:" + duration + " playPos：" + curPlayPos / 1000 + " speed:" + getSpeed())

        val statistic = MediaPlayerSetting.instance?.iPlayerImplManager?.iPlayStatistics
        statistic?.playStat(
            getCurrentMediaItem(), duration, curPlayPos / 1000, getSpeed().toString()
        )
    }

    override fun addPlayerListener(listener: IPlayerListener?) {
        // A null listener is ignored.
        iPlayerAdapter.addListener(listener ?: return)
    }

    override fun clearPlayList() {
        currentPlayList.clear()
    }

    /**
     * Null past the last item or when its data is not a ChapterInfo.
     */
    override fun getNextChapterInfo(): ChapterInfo? {
        val nextIndex = currentPlayPosition + 1
        val nextChapterInfo: ChapterInfo?
        nextChapterInfo = if (nextIndex in 0..(currentPlayList.size - 1)) {
            currentPlayList[nextIndex].data as? ChapterInfo
        } else {
            null
        }
        return nextChapterInfo
    }

    /**
     * Null at position 0, since -1 falls outside 0 to size - 1.
     */
    override fun getPrevChapterInfo(): ChapterInfo? {
        val prevIndex = currentPlayPosition - 1
        val prevChapterInfo: ChapterInfo?
        prevChapterInfo = if (prevIndex in 0..(currentPlayList.size - 1)) {
            currentPlayList[prevIndex].data as? ChapterInfo
        } else {
            null
        }
        return prevChapterInfo
    }

    /**
     * The copy is taken under addGetMusicItemsLock, so callers get a snapshot that later list
     * changes do not affect.
     */
    override fun getPlayList(): List<MediaItem<*>> {
        val copyList = arrayListOf<MediaItem<*>>()
        synchronized(addGetMusicItemsLock) {
            copyList.addAll(currentPlayList)
        }
        return copyList
    }

    override fun getCurMediaIndex(): Int {
        // -1 when there is no current item or it is not in the list, compared by equals.
        val curMediaItem = curMediaItem ?: return -1
        return currentPlayList.indexOf(curMediaItem)
    }

    override fun getCurMediaIndexInRandom(): Int {
        // The current item is checked only to return -1 when none is set; otherwise randPlayPos is
        // returned as it is.
        val curMediaItem = curMediaItem ?: return -1
        return randPlayPos
    }

    override fun getPlayState(): Int {
        return playerState
    }

    override fun getPlayMode(): Int {
        // Falls back to sequential play when no settings exist, as next and pre do.
        return MediaPlayerSetting.instance?.playMode ?: PlayMode.LIST_SEQUENTIAL
    }

    override fun listenEvent() {

    }

    override fun next(isAuto: Boolean): Int {
        // Stored before dispatching, so the mode handlers and interceptor callbacks can tell an
        // automatic advance from a manual one; a mode not listed does nothing.
        isAutoNext = isAuto
        when (MediaPlayerSetting.instance?.playMode ?: PlayMode.LIST_SEQUENTIAL) {
            PlayMode.SINGLE_REPEAT -> singleLoopNextPlay(isAuto)
            PlayMode.LIST_SEQUENTIAL -> sequentialNextPlay(isAuto)
            PlayMode.LIST_RANDOM -> randomPlay(isAuto)
            PlayMode.LIST_REPEAT -> listLoopNextPlay(isAuto)
        }
        return 0
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        ProxyIManager.logProxyService?.d(TAG, Log.getStackTraceString(Throwable()))
        // onPlay needs a known duration above zero; when play stops being wanted, onPause fires
        // only if the adapter is actually paused, so stops and idle states are not reported as
        // pauses.
        if (playWhenReady) {
            if (getDuration() > 0) {
                ProxyIManager.logProxyService?.d(
                    TAG, "PlayerControllerImpl->onPlayWhenReadyChanged：Player.STATE_READY->onPlay"
                )
                onPlay()
            }
        } else {
            if (iPlayerAdapter.getPlaybackState().state == PlaybackState.State.STATE_PAUSE) {
                ProxyIManager.logProxyService?.d(
                    TAG, "PlayerControllerImpl->onPlayWhenReadyChanged：Player.STATE_READY->onPause"
                )
                onPause()
            }
        }

        // The adapter's current state is forwarded whichever branch ran.
        PlayerManager.playStateChangeListener.onPlaybackStateChanged(iPlayerAdapter.getPlaybackState())
    }

    override fun onPlaybackStateChanged(playbackState: PlaybackState) {
        when (playbackState.state) {
            PlaybackState.State.STATE_PLAYING -> {
                ProxyIManager.logProxyService?.d(TAG, Log.getStackTraceString(Throwable()))
                if (getDuration() > 0) {
                    ProxyIManager.logProxyService?.d(
                        TAG, "PlayerControllerImpl->onPlaybackStateChanged：Player.STATE_READY->onPlay"
                    )
                    onPlay()
                }
            }

            PlaybackState.State.STATE_LOADING -> {
                onLoad()
            }

            PlaybackState.State.STATE_PAUSE -> {
                ProxyIManager.logProxyService?.d(TAG, Log.getStackTraceString(Throwable()))
                ProxyIManager.logProxyService?.d(
                    TAG, "PlayerControllerImpl->onPlaybackStateChanged：Player.STATE_READY->onPause"
                )
                onPause()
            }

            PlaybackState.State.STATE_IDLE -> {
                ProxyIManager.logProxyService?.d(
                    TAG, "PlayerControllerImpl->onPlaybackStateChanged：Player.STATE_IDLE"
                )
                // An idle adapter reports onStop(false), while stop() reports onStop(true).
                onStop(false)
            }

            PlaybackState.State.STATE_ENDED -> {
                ProxyIManager.logProxyService?.d(
                    TAG, "PlayerControllerImpl->onPlaybackStateChanged：Player.STATE_ENDED"
                )
                // End and stop are reported before the automatic advance, so statistics and
                // listeners close out the finished item before next(true) picks the following one.
                onPlayEnd()
                onStop()
                next(true)
            }

            else -> {
                //nothing to do
            }
        }

        // Forwarded after the controller's own handling, for every state including ignored ones.
        PlayerManager.playStateChangeListener.onPlaybackStateChanged(playbackState)
    }

    override fun onPlayerError(error: PlaybackException) {
        // The cached data of the failing item is dropped before the error is reported.
        deleteCachedMediaData(curMediaItem)
        onError(error)
    }

    override fun pre(): Int {
        // Unlike next, time is reported here only while playing, not when idle.
        if (playerState == PlayerState.PLAYER_PLAY) {
            playStat()
            listenEvent()
        }
        when (MediaPlayerSetting.instance?.playMode ?: PlayMode.LIST_SEQUENTIAL) {
            PlayMode.LIST_RANDOM -> {
                // Previous in random mode picks a new random item as an automatic advance would.
                randomPlay(true)
            }

            PlayMode.LIST_REPEAT -> {
                // Wraps to the last item: at position 0 with 5 items, item 4 is chosen.
                val prePos = if (currentPlayPosition - 1 < 0) currentPlayList.size - 1 else currentPlayPosition - 1
                operation = PlayerOperation.PRE
                defaultInterceptor?.interceptor(currentPlayList[prePos], callback)
            }

            else -> {
                // At the first item the previous page is requested instead of moving.
                if (currentPlayPosition == 0) {
                    val curMediaItem =  curMediaItem
                    requestMusicItemsManager?.requestPrePage(curMediaItem)
                } else if (currentPlayList.size > 0 && currentPlayPosition - 1 >= 0) {
                    operation = PlayerOperation.PRE
                    defaultInterceptor?.interceptor(currentPlayList[currentPlayPosition - 1], callback)
                }
            }
        }

        return 0
    }

    override fun prepare() {
        ProxyIManager.logProxyService?.d(TAG, "ExoPlayerControllerImpl->prepare")
        // Always prepares from the start of the item.
        prepareCurrentMediaItem(true)
    }

    override fun release() {
        // The base class releases before the adapter.
        super.release()
        iPlayerAdapter.release()
    }

    override fun removePlayerListener(listener: IPlayerListener?) {
        iPlayerAdapter.removeListener(listener ?: return)
    }

    override fun resumePauseToPlay() {
        val state = iPlayerAdapter.getPlaybackState().state
        when (state) {
            // Idle and ended players have nothing to resume, so the item is prepared again while
            // keeping its position; other states just resume the adapter.
            PlaybackState.State.STATE_IDLE -> {
                ProxyIManager.logProxyService?.d(TAG, "ExoPlayerControllerImpl->resumePauseToPlay STATE_IDLE")
                play(false)
            }

            PlaybackState.State.STATE_ENDED -> {
                ProxyIManager.logProxyService?.d(TAG, "ExoPlayerControllerImpl->resumePauseToPlay STATE_ENDED")
                play(false)
            }

            else -> {
                ProxyIManager.logProxyService?.d(TAG, "ExoPlayerControllerImpl->resumePauseToPlay,state=$state")
                iPlayerAdapter.play(false)
            }
        }
    }

    override fun seek(positionMs: Long): Long {
        // Time listened before the seek is reported first.
        if (playerState == PlayerState.PLAYER_PLAY) {
            playStat()
            listenEvent()
        }
        iPlayerAdapter.seek(positionMs)
        return 0
    }

    override fun setPlayList(list: List<MediaItem<*>>?, index: Int, extrasJson: JSONObject?) {
        // A null or empty list leaves the current list and item unchanged; otherwise the list is
        // replaced, its extras stored and the item at index selected.
        if (list.isNullOrEmpty()) return
        currentPlayList.clear()
        currentPlayList.addAll(list)
        setPlayListExtrasData(extrasJson)
        updatePlayItem(index)
    }

    override fun setPlayMode(playMode: Int): Int {
        // The mode is saved by building new settings; next and pre read it back on their next
        // call.
        MediaPlayerSetting.instance?.newBuilder()?.withPlayMode(playMode)?.build()

        return 0
    }

    override fun setSpeed(speed: Float) {
        // Time at the old speed is reported before the change, since playStat records the current
        // speed with each report.
        if (playerState == PlayerState.PLAYER_PLAY) {
            playStat()
            playTime = getPlayPos()
            listenEvent()
        }
        iPlayerAdapter.setSpeed(speed)
    }

    override fun getSpeed(): Float {
        return iPlayerAdapter.getSpeed()
    }

    override fun stop(resetPosition: Boolean): Int {
        ProxyIManager.logProxyService?.d(TAG, "ExoPlayerControllerImpl->stop：resetPosition=$resetPosition")
        // Time is reported only while playing, then the adapter stops and the stop is reported
        // with true.
        if (playerState == PlayerState.PLAYER_PLAY) {
            playStat()
        }
        iPlayerAdapter.stop(resetPosition)
        onStop(true)
        return 0
    }

    override fun updatePlayingList() {

    }

    override fun updatePlayingList(chapterList: List<ChapterInfo>?): List<ChapterInfo>? {
        return chapterList
    }

    /**
     * Only stores the seek position and its item; no seek happens here and 0 is always returned.
     */
    override fun updateSeek(seekParam: Long, seekMediaItem: MediaItem<*>?): Long {
        ProxyIManager.logProxyService?.d(TAG, "seekParam position=$seekParam")
        setPreSeek(seekParam)
        setSeekMediaItem(seekMediaItem)
        return 0L
    }
}
