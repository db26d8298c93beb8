/*
 * Drives an audio player on behalf of a Service by keeping the play queue, the current index and a
 * shuffled index order, and forwarding the actual playback work to an IPlayerAdapter. A play
 * request first passes the current item through a PlayInterceptor, and one of three
 * InterceptorCallback objects decides what happens when the interceptor answers: a fresh start, a
 * resume, or a retry after an HTTP 401. Events coming back from the adapter through PlayCallback
 * set playerState, broadcast it, save a play record every few seconds while playing, and take or
 * release audio focus. Subclasses supply navigation, play modes and chapter lookups through the
 * abstract members.
 */
package com.evronia.sdk.playerlib.core

import android.app.Notification
import android.app.Service
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.media3.common.PlaybackException
import androidx.media3.datasource.HttpDataSource

import dalsanex.tingshu.mediasupportexo.updateMediaSessionMetadataFromProvide

import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.player.DataType
import com.evronia.sdk.base.player.IPlayerListener
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.base.report.constant.PlayMode
import com.evronia.sdk.base.report.constant.PlayerState
import com.evronia.sdk.playerlib.R
import com.evronia.sdk.playerlib.base.AbsAudioFocusListener
import com.evronia.sdk.playerlib.base.AudioFocusListener
import com.evronia.sdk.playerlib.base.DefaultPlayInterceptor
import com.evronia.sdk.playerlib.base.NetUtil
import com.evronia.sdk.playerlib.base.PlayCountManager
import com.evronia.sdk.playerlib.base.PlayerStateChangeBroadcaster
import com.evronia.sdk.playerlib.base.RequestMusicItemsManager
import com.evronia.sdk.playerlib.player.MediaPlayerSetting
import com.evronia.sdk.playerlib.toast.ToastUtil

import java.util.Random

import org.json.JSONObject

/**
 * Because it extends Binder, the instance itself can serve as an IBinder; the control methods
 * forward to iPlayerAdapter, and the adapter reports back through the PlayCallback overrides
 * below.
 */
abstract class AbsPlayerController(var service: Service, val iPlayerAdapter: IPlayerAdapter) : Binder(), IPlayerAdapterApi, PlayCallback {

    val TAG = "AbsPlayerController"

    /**
     * Interval between the periodic record saves that recordRunnable makes while playing: 3000 ms.
     */
    private val RECORD_GAP_TIME = 3 * 1000L //3秒

    private val MAX_RETRY_NUMBER = 3
    /**
     * Upper bound on consecutive automatic skips after network play errors, compared with
     * continuousPlayErrorTimes in onError.
     */
    private var MAX_ERROR_TIMES = 0

    /**
     * Guards only the queue growth in addNextPageItems and addPrePageItems; the other methods
     * change currentPlayList without taking it.
     */
    val addGetMusicItemsLock = Any()

    var playerState = PlayerState.PLAYER_IDLE
    var playTime: Long = 0
    /**
     * The interceptor receives the current item before playback and answers through one of the
     * InterceptorCallback objects.
     */
    var defaultInterceptor: PlayInterceptor? = null
        set(value) {
            field = value
        }

    // 播放列表
    val currentPlayList = mutableListOf<MediaItem<*>>()

    // 随机播放下列表
    var randPlayPos = 0

    /**
     * A permutation of queue indexes; randPlayPos is the position of currentPlayPosition inside
     * this list, recomputed whenever the current index changes.
     */
    var randomPlayPosList = mutableListOf<Int>()

    /**
     * Stays -1 until updatePlayItem or resetPlayPosition stores a valid index.
     */
    var currentPlayPosition = -1

    // 当前播放
    var curMediaItem: MediaItem<*>? = null

    /**
     * Start position in ms that is waiting to be applied. The callbacks seek to it after a
     * successful interception, but only when the item is seekMediaItem, and getPlayPos also
     * returns it while the adapter has no position yet.
     */
    private var preSeek: Long = 0

    /**
     * prePlay and onPlay set this to PLAY; callback.onError and requestAudioFocus branch on it.
     */
    var operation = PlayerOperation.PLAY

    /**
     * Compared by identity (===) in the callbacks, so a pending seek is applied only to this exact
     * instance.
     */
    private var seekMediaItem: MediaItem<*>? = null

    var isAutoNext = false

    /**
     * Counts back-to-back auto-skips in onError; onPlay resets it to 0 once a track really starts.
     */
    private var continuousPlayErrorTimes = 0

    private var playCountManager = PlayCountManager()
    internal var requestMusicItemsManager: RequestMusicItemsManager? = RequestMusicItemsManager(this)

    /**
     * Allows one interceptor retry per started track: onError decrements it on a 401, and onPlay
     * restores it to 1 through resetError401Count.
     */
    private var error401Count = 1 //401错误时重试次数

    private var playListExtrasData: JSONObject? = null
    /**
     * Registered in init and unregistered and cleared in release.
     */
    private var receivers = MediaPlayerSetting.instance?.getReceivers()

    private var recordHandler: Handler = Handler(Looper.getMainLooper())
    private var handler = Handler(Looper.getMainLooper())
    /**
     * Saves the record and posts itself again every RECORD_GAP_TIME, so it keeps running until
     * removeCallbacksAndMessages is called in onPlay, onPause, onStop or release.
     */
    private var recordRunnable: Runnable = object : Runnable {
        override fun run() {
            PlayerControllerExt.savePlayRecord(this@AbsPlayerController, curMediaItem, getCurrentPlayPosition())
            recordHandler?.postDelayed(this, RECORD_GAP_TIME)
        }
    }

    private var audioFocusListener: AbsAudioFocusListener = AudioFocusListener(this@AbsPlayerController)

    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * Null when MediaPlayerSetting has no application; the focus methods then return null without
     * a request.
     */
    private var audioManager: AudioManager? = MediaPlayerSetting.instance?.application?.getSystemService(
        Context.AUDIO_SERVICE
    ) as? AudioManager

    /**
     * Kotlin runs initializers in declaration order, so this block runs after the fields above but
     * before callback, callback2 and callbackError, which are declared below it.
     */
    init {
        PlayerControllerExt.trustAllHosts(this)
        defaultInterceptor = DefaultPlayInterceptor()
        PlayerControllerExt.registerReceivers(this, service, receivers)
        PlayerControllerExt.initPlayQueue(this, this)
    }

    /**
     * Used for a fresh start (play(list) and playCurrent(true)). On success the item must still be
     * in the queue; it becomes current, newPlay starts it, and any pending seek is then applied.
     */
    var callback: InterceptorCallback = object : InterceptorCallback {
        override fun onError(errorStatus: Int, msg: String?, musicItem: MediaItem<*>?) {
            preSeek = 0
            // Stops the player for an automatic next only when the status is -2; a failed manual
            // PLAY always stops the player and refreshes the media session metadata.
            if (operation == PlayerOperation.NEXT && isAutoNext && errorStatus == -2) {
                stopPlayer()
            }
            if (operation == PlayerOperation.PLAY) {
                stopPlayer()
                updateMediaSessionMetadataFromProvide(true)
            }
            postErrorEvent(errorStatus, msg, musicItem)
        }

        override fun onSuccess(musicItem: MediaItem<*>?) {
            isAutoNext = false
            // Rejects a null item, an empty URL, or a URL whose parsed last path segment is null
            // or empty; these go to onError instead.
            if (musicItem == null || musicItem.playUrl.isNullOrEmpty() || Uri.parse(musicItem.playUrl).lastPathSegment.isNullOrEmpty()) {
                onError(InterceptorCallback.ERROR_STATUS_NORMAL, "InterceptorCallback.onSuccess() 指定的musicItem为null或者播放地址为空或者不合法 ", musicItem)
                return
            }
            // indexOf uses equals, while the seek check below uses identity.
            val index = currentPlayList.indexOf(musicItem)
            if (index != -1) {
                updatePlayItem(index)
                newPlay()
                // The seek happens after newPlay so it acts on the track that has just started;
                // preSeek and seekMediaItem are cleared afterwards either way.
                if (preSeek > 0) {
                    if (musicItem === seekMediaItem) {
                        seek(preSeek)
                    }
                }
                seekMediaItem = null
                preSeek = 0

            } else {
                onError(InterceptorCallback.ERROR_STATUS_NORMAL, "InterceptorCallback.onSuccess() 指定的musicItem不为null,但是并不在当前播放队列中", musicItem)
            }
        }

        // Same checks as onSuccess, but it only calls prepare instead of newPlay, and it seeks
        // even when preSeek is 0.
        override fun onStop(musicItem: MediaItem<*>?) {
            if (musicItem == null || musicItem.playUrl.isNullOrEmpty() || Uri.parse(musicItem.playUrl).lastPathSegment.isNullOrEmpty()) {
                onError(InterceptorCallback.ERROR_STATUS_NORMAL, "InterceptorCallback.onSuccess() 指定的musicItem为null或者播放地址为空或者不合法 ", musicItem)
                return
            }
            val index = currentPlayList.indexOf(musicItem)
            if (index != -1) {
                updatePlayItem(index)
                prepare()
                if (musicItem === seekMediaItem) {
                    ProxyIManager.getLogProxyService()?.d(TAG, "callback1：seek:${preSeek}")
                    seek(preSeek)
                }
                seekMediaItem = null
                preSeek = 0

            } else {
                onError(InterceptorCallback.ERROR_STATUS_NORMAL, "InterceptorCallback.onSuccess() 指定的musicItem不为null,但是并不在当前播放队列中", musicItem)
            }
        }
    }

    /**
     * Used by playCurrent(false) to resume. Errors are only reported, with no stop beyond the one
     * postErrorEvent makes. The URL check here does not require a path segment.
     */
    var callback2: InterceptorCallback = object : InterceptorCallback {
        override fun onError(errorStatus: Int, msg: String?, musicItem: MediaItem<*>?) {
            postErrorEvent(errorStatus, msg, musicItem)
        }

        override fun onSuccess(musicItem: MediaItem<*>?) {
            if (musicItem == null || musicItem.playUrl.isNullOrEmpty()) {
                onError(InterceptorCallback.ERROR_STATUS_NORMAL, "InterceptorCallback.onSuccess() 指定的musicItem为null或者播放地址为空 ", musicItem)
                return
            }
            val index = currentPlayList.indexOf(musicItem)
            if (index != -1) {
                updatePlayItem(index)
                resumePauseToPlay()
                if (preSeek > 0) {
                    if (musicItem === seekMediaItem) {
                        seek(preSeek)
                    }
                }
                seekMediaItem = null
                preSeek = 0
            } else {
                onError(InterceptorCallback.ERROR_STATUS_NORMAL, "InterceptorCallback.onSuccess() 指定的musicItem不为null,但是并不在当前播放队列中", musicItem)
            }
        }

        // A stop from the interceptor is ignored on the resume path.
        override fun onStop(musicItem: MediaItem<*>?) {
        }
    }

    /**
     * Returns the HTTP status when the failure was caused by an invalid response code, otherwise
     * 200. For example, a 401 response gives 401, and a decoder failure gives 200, so onError does
     * not take its 401 branch.
     */
    private fun getErrorHttpStatus(e: PlaybackException?): Int {
        val cause = e?.cause
        if (cause is HttpDataSource.InvalidResponseCodeException) {
            return cause.responseCode
        }
        return 200
    }

    /**
     * Stops without saving a record unless the player is already idle. The elvis return skips the
     * notification completely when musicItem is null.
     */
    private fun postErrorEvent(errorStatus: Int, error: String?, musicItem: MediaItem<*>?) {
        if (playerState != PlayerState.PLAYER_IDLE) {
            stop(false)
        }
        MediaPlayerSetting.instance?.iPlayerImplManager?.iPlayerNotify?.onResError(errorStatus, error ?: "", musicItem ?: return)
    }

    private fun stopPlayer() {
        stop(true)
    }

    /**
     * Falls back to preSeek when the adapter reports 0 or less. For example, before playback
     * starts with a pending seek of 5000, it returns 5000.
     */
    fun getPlayPos(): Long {
        return if (iPlayerAdapter.getCurrentPosition() <= 0) preSeek else iPlayerAdapter.getCurrentPosition()
    }

    fun setPreSeek(preSeek: Long) {
        this.preSeek = preSeek
    }

    fun setSeekMediaItem(seekMediaItem: MediaItem<*>?) {
        this.seekMediaItem = seekMediaItem
    }

    private fun resetError401Count() {
        error401Count = 1
    }

    /**
     * Keeps randPlayPos in step with the new index; it is left unchanged when no shuffle order
     * exists.
     */
    private fun resetPlayPosition(currentPlayPosition: Int) {
        this.currentPlayPosition = currentPlayPosition
        if (randomPlayPosList.isNotEmpty()) {
            randPlayPos = randomPlayPosList.indexOf(this.currentPlayPosition)
        }
    }

    /**
     * On API 26+ the stored request is abandoned, so the focus requested in requestAudioFocus is
     * released; it returns null if no request was built or there is no AudioManager.
     */
    fun abandonAudioFocus(): Int? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest != null) audioManager?.abandonAudioFocusRequest(audioFocusRequest!!) else null
        } else {
            audioManager?.abandonAudioFocus(audioFocusListener)
        }
    }

    /**
     * 添加分页数据到播放列表后面
     * @param list List<MediaItem>
     */
    fun addNextPageItems(list: List<MediaItem<*>>) {
        if (list.isEmpty()) return
        // Appending leaves the current index unchanged; the queue is saved after the lock is
        // released.
        synchronized(addGetMusicItemsLock) {
            currentPlayList.addAll(list)
            resetPlayPosition(currentPlayPosition)
        }
        PlayerControllerExt.savePlayQueue(this, currentPlayList)
    }

    fun addPrePageItems(list: List<MediaItem<*>>) {
        if (list.isEmpty()) return
        synchronized(addGetMusicItemsLock) {
            currentPlayList.addAll(0, list)
            // Prepending moves the current item back by the size of the list. For example, index 2
            // plus 5 prepended items becomes 7.
            resetPlayPosition(currentPlayPosition + list.size)
        }
        PlayerControllerExt.savePlayQueue(this, currentPlayList)
    }

    /**
     * Logs, shows a toast and then reports through postErrorEvent, so a player that is not idle is
     * stopped first.
     */
    fun finalError(err: Exception, i: Int, errorTip: String?, musicItem: MediaItem<*>?) {
        ProxyIManager.getLogProxyService()?.d("lr_player", "ExoPlayerControllerImpl->播放彻底失败---${if (err.message.isNullOrEmpty()) "播放器未知错误" else err.message}")
        ToastUtil.show("error=${if (err.message.isNullOrEmpty()) "播放器未知错误" else err.message}", 3000)
        postErrorEvent(i, err.message, musicItem)
    }

    /**
     * Pauses first, then treats the failure by type: HTTP 401, downloaded or local file, or
     * online. Only the auto-skip branch returns early; every other path ends in onPlayError.
     */
    override fun onError(error: PlaybackException) {
        pause()
        val dataType = curMediaItem?.dataType ?: DataType.TYPE_ONLINE
        val httpStatus = getErrorHttpStatus(error)
        if (httpStatus == 401) {
            if (dataType == DataType.TYPE_ONLINE) {
                // Clearing the URL of an online item makes the interceptor resolve the address
                // again instead of reusing the one that failed.
                curMediaItem?.playUrl = null
            }
            ProxyIManager.getLogProxyService()?.d("debug", " AbsPlayerController onError 401")
            // Only one retry per started track; a second 401 before onPlay still reaches
            // onPlayError but does not retry.
            if (error401Count > 0) {
                error401Count--
                defaultInterceptor?.interceptor(curMediaItem, callbackError)
            }
        } else if (dataType == DataType.TYPE_DOWNLOAD || dataType == DataType.TYPE_LOCAL) {
            ToastUtil.show(R.string.res_file_error_player, Toast.LENGTH_LONG)
        } else {
            if (NetUtil.isConnected(MediaPlayerSetting.instance?.application)) {
                ToastUtil.show(R.string.res_error_player, Toast.LENGTH_LONG)
                if (dataType == DataType.TYPE_ONLINE) {
                    curMediaItem?.playUrl = null
                }
                // When MediaPlayerSetting is missing, sequential list mode is assumed.
                if ((MediaPlayerSetting.instance?.playMode
                        ?: PlayMode.LIST_SEQUENTIAL) == PlayMode.LIST_SEQUENTIAL && continuousPlayErrorTimes < MAX_ERROR_TIMES
                ) {
                    continuousPlayErrorTimes++
                    next(true)
                    // Skips the onPlayError notification because next is already moving on.
                    return
                }
            } else {
                ToastUtil.show(R.string.net_error_player, Toast.LENGTH_LONG)
            }
        }
        MediaPlayerSetting.instance?.iPlayerImplManager?.iPlayerNotify?.onPlayError(error)
    }

    override fun onLoad() {
        playerState = PlayerState.PLAYER_LOAD
        PlayerStateChangeBroadcaster.broadcast(service, playerState, curMediaItem)
    }

    /**
     * Resets the error counters, records the start position and restarts the record timer.
     * Removing the callbacks first keeps two recordRunnable instances from running at once.
     */
    override fun onPlay() {
        continuousPlayErrorTimes = 0
        resetError401Count()
        playTime = getPlayPos()
        operation = PlayerOperation.PLAY
        playerState = PlayerState.PLAYER_PLAY
        PlayerStateChangeBroadcaster.broadcast(service, playerState, curMediaItem)
        recordHandler?.let {
            it.removeCallbacksAndMessages(null)
            PlayerControllerExt.savePlayRecord(this, curMediaItem, getPlayPos())
            it.postDelayed(recordRunnable, RECORD_GAP_TIME)
        }
        // If focus is not granted, requestAudioFocus switches playerState to PAUSE after PLAY has
        // already been broadcast.
        requestAudioFocus()
    }

    override fun onPause() {
        ProxyIManager.getLogProxyService()?.d(TAG, "onPause：playerState=${playerState}")
        // Stats and listen events fire only on the move out of PLAY, so repeated pause events do
        // not count twice.
        if (playerState == PlayerState.PLAYER_PLAY) {
            playStat()
            listenEvent()
        }
        playerState = PlayerState.PLAYER_PAUSE
        PlayerStateChangeBroadcaster.broadcast(service, playerState, curMediaItem)
        recordHandler?.let {
            it.removeCallbacksAndMessages(null)
            PlayerControllerExt.savePlayRecord(this, curMediaItem, getPlayPos())
        }
        playCountManager.clear()
    }

    /**
     * Notifies and broadcasts IDLE; a final record is written only when saveRecord is true, and
     * audio focus is released.
     */
    override fun onStop(saveRecord: Boolean) {
        MediaPlayerSetting.instance?.iPlayerImplManager?.iPlayerNotify?.onStop()
        playerState = PlayerState.PLAYER_IDLE
        PlayerStateChangeBroadcaster.broadcast(service, playerState, curMediaItem)
        recordHandler?.let {
            it.removeCallbacksAndMessages(null)
            if (saveRecord) {
                PlayerControllerExt.savePlayRecord(this, curMediaItem, getPlayPos())
            }
        }
        abandonAudioFocus()
    }

    override fun onPlayEnd() {
        playCountManager.count(curMediaItem)
    }

    /**
     * The base version only resets the focus listener and returns 0; it does not call the adapter.
     */
    override fun pause(): Int {
        audioFocusListener.reset()
        return 0
    }

    /**
     * This method and the ones through getDuration forward straight to iPlayerAdapter.
     */
    override fun getCurrentPlayPosition(): Long {
        return iPlayerAdapter.getCurrentPlayPosition()
    }

    override fun setSpeed(speed: Float) {
        iPlayerAdapter.setSpeed(speed)
    }

    override fun getSpeed(): Float {
        return iPlayerAdapter.getSpeed()
    }

    override fun getBufferPos(): Long {
        return iPlayerAdapter.getBufferPos()
    }

    override fun seek(position: Long): Long {
        return iPlayerAdapter.seek(position)
    }

    override fun play(immediate: Boolean): Int {
        return iPlayerAdapter.play(immediate)
    }

    override fun stop(saveRecord: Boolean): Int {
        return iPlayerAdapter.stop(saveRecord)
    }

    override fun getDuration(): Long {
        return iPlayerAdapter.getDuration()
    }

    open fun prePlay() {
        operation = PlayerOperation.PLAY
    }

    /**
     * 请求音频焦点
     */
    fun requestAudioFocus(): Int? {
        // A new request is built on each call and stored, so abandonAudioFocus later releases this
        // same request. Focus changes are delivered on the main-looper handler.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setOnAudioFocusChangeListener(audioFocusListener, handler)
                .setAudioAttributes(AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build())
                .setAcceptsDelayedFocusGain(true)
                .build()
            audioManager?.requestAudioFocus(audioFocusRequest!!)
        } else {
            audioManager?.requestAudioFocus(
                audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
        if (result != null && result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocusListener.reset()
        }
        ProxyIManager.getLogProxyService()?.d(TAG, " requestAudioFocus result=$result granted=${result != null && AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result} operation:${operation}")
        // playerState becomes PLAY only when a PLAY operation is granted focus; any other result,
        // including delayed focus gain, leaves it in PAUSE.
        if (operation==PlayerOperation.PLAY && result != null && AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result) {
             playerState = PlayerState.PLAYER_PLAY
        } else {
            playerState = PlayerState.PLAYER_PAUSE
        }
        return result
    }

    open fun setPlayListExtrasData(data: JSONObject?) {
        playListExtrasData = data
    }

    /**
     * Puts the current index first, followed by the rest in random order. For example, with 4
     * items, current index 2 and a shuffle of [3,0,2,1], removing 2 gives [3,0,1], and adding it
     * at the front gives [2,3,0,1].
     */
    fun rebuildRandomPlayList() {
        randPlayPos = 0
        randomPlayPosList.clear()
        for (i in currentPlayList.indices) {
            randomPlayPosList.add(i)
        }
        randomPlayPosList.shuffle(Random())
        randomPlayPosList.remove(currentPlayPosition)
        randomPlayPosList.add(0, currentPlayPosition)
    }

    fun updatePlayItem(currentPlayPosition: Int) {
        // An index out of range is ignored, so the current item and both positions stay as they
        // were.
        if (currentPlayPosition < 0 || currentPlayPosition >= currentPlayList.size) {
            return
        }

        this.currentPlayPosition = currentPlayPosition
        curMediaItem = currentPlayList[this.currentPlayPosition]
        if (randomPlayPosList.isNotEmpty()) {
            randPlayPos = randomPlayPosList.indexOf(this.currentPlayPosition)
        }
    }

    /**
     * An empty or null list does nothing. A playIndex equal to or above the size throws before any
     * state changes.
     */
    fun play(list: List<MediaItem<*>>?, playIndex: Int = 0) {
        if (list == null || list.isEmpty()) return
        if (playIndex >= list.size) {
            throw RuntimeException("playIndex 大于musicItems的size.playIndex:$playIndex,size:" + list.size)
        }
        // Closes the stats for the outgoing track before the queue is replaced.
        if (playerState == PlayerState.PLAYER_PLAY) {
            playStat()
            listenEvent()
        }

        // The shuffle list is cleared before updatePlayItem so that randPlayPos is not computed
        // from the old order; it is rebuilt after the new index is set.
        randomPlayPosList.clear()
        currentPlayList.clear()
        currentPlayList.addAll(list)
        updatePlayItem(playIndex)
        PlayerControllerExt.savePlayQueue(this, currentPlayList)
        prePlay()
        rebuildRandomPlayList()
        defaultInterceptor?.interceptor(curMediaItem, this.callback)
    }

    /**
     * 播放当前音频，isNewPlay 为 true 时重新开始播放，否则从暂停处续播
     */
    fun playCurrent(isNewPlay: Boolean) {
        // Nothing happens without a current item; the callback chosen decides between newPlay and
        // resumePauseToPlay.
        if (curMediaItem != null) {
            prePlay()
            defaultInterceptor?.interceptor(curMediaItem, if (isNewPlay) callback else callback2)
        }
    }

    /**
     * 播放当前列表中指定索引音频
     *  @param index  需要播放的索引
     *  @param showLoading 是否需要显示加载样式
     */
    abstract fun playIndex(index: Int, showLoading: Boolean): Int

    abstract fun playIndexWithIntercept(index: Int, showLoading: Boolean): Int

    /**
     * 播放或者暂停
     */
    abstract fun playOrPause()

    /**
     * 指定要播放的位置
     * @param msec 播放的位置
     * @return 返回实际要播放的位置
     */
    abstract fun updateSeek(msec: Long, item: MediaItem<*>?): Long

    /**
     * 开始启动播放
     */
    abstract fun prepare()

    /**
     * 新开始播放
     */
    abstract fun newPlay()

    /**
     * 从上次播放的位置续播
     */
    abstract fun resumePauseToPlay()

    /**
     * 下一首
     */
    abstract fun next(isAutoComplete: Boolean): Int

    /**
     * 上一首
     */
    abstract fun pre(): Int

    /**
     * 设置播放模式 顺序 单曲 随机
     */
    abstract fun setPlayMode(shuffleMode: Int): Int

    /**
     * 获取新的（更新）的播放信息
     */
    abstract fun getPlayList(): List<MediaItem<*>>?

    /**
     * 按音频位更新新播放列表
     */
    abstract fun updatePlayingList()

    /**
     * 更新新播放列表
     */
    abstract fun updatePlayingList(data: List<ChapterInfo>?): List<ChapterInfo>?

    abstract fun setPlayList(playList: List<MediaItem<*>>?, index: Int, playListExtras: JSONObject? = null,)

    abstract fun addPlayerListener(listener: IPlayerListener?)
    abstract fun removePlayerListener(listener: IPlayerListener?)

    abstract fun clearPlayList()

    /**
     * 获取播放状态
     */
    abstract fun getPlayState(): Int

    /**
     * 获取上一章节
     */
    abstract fun getPrevChapterInfo(): ChapterInfo?
    /**
     * 获取下一章节
     */
    abstract fun getNextChapterInfo(): ChapterInfo?

    abstract fun getCurrentChapterInfo(): ChapterInfo?
    abstract fun getCurrentMediaItem(): MediaItem<*>?
    /**
     * 播放模式
     */
    abstract fun getPlayMode(): Int

    /**
     * 当前指定位置的索引
     */
    abstract fun getCurMediaIndex(): Int
    abstract fun getCurMediaIndexInRandom(): Int

    abstract fun listenEvent()

    abstract fun playStat()

    val isPlaying: Boolean
        get() = playerState == PlayerState.PLAYER_PLAY

    val isPausing: Boolean
        get() = playerState == PlayerState.PLAYER_PAUSE

    val isLoading: Boolean
        get() = playerState == PlayerState.PLAYER_LOAD

    val isIdle: Boolean
        get() = playerState == PlayerState.PLAYER_IDLE

    /**
     * Resets state, the timer, focus, receivers and the queue, but does not call iPlayerAdapter
     * itself.
     */
    open fun release() {
        playerState = PlayerState.PLAYER_IDLE
        PlayerStateChangeBroadcaster.broadcast(service, playerState, curMediaItem)
        recordHandler?.removeCallbacksAndMessages(null)

        abandonAudioFocus()

        PlayerControllerExt.unRegisterReceivers(this, service, receivers)
        receivers?.clear()

        currentPlayList.clear()
        randomPlayPosList.clear()
        playListExtrasData = null
    }

    fun deleteCachedMediaData(item: MediaItem<*>?) {
        iPlayerAdapter.deleteCachedMediaData(item)
    }

    open fun startForeground(id: Int, notification: Notification) {
        service.startForeground(id, notification)
    }

    fun stopForeground(removeNotification: Boolean) {
        service.stopForeground(removeNotification)
    }

    /**
     * Reverses in place and moves the current index to follow the same item. For example, with 5
     * items, index 1 becomes 3.
     */
    fun reversePlayList() {
        if (curMediaItem == null || currentPlayList.size <= 0) {
            return
        }
        currentPlayList.reverse()
        val currentPlayPosition = currentPlayList.indexOf(curMediaItem!!)
        if (currentPlayPosition != -1) {
            resetPlayPosition(currentPlayPosition)
        }
    }

    /**
     * Used only for the 401 retry in onError. Success resumes without restarting, and only when
     * the current item has not changed in the meantime; an error is reported with code 2 for
     * status -6 and 3 otherwise.
     */
    private val callbackError = object : InterceptorCallback {
        override fun onSuccess(musicItem: MediaItem<*>) {
            if (getCurrentMediaItem() == musicItem) {
                play(false)
                ProxyIManager.getLogProxyService()?.d("lr_player", "ExoPlayerControllerImpl->请求地址回来后，恢复播放${musicItem.playUrl}")
            } else {
                ProxyIManager.getLogProxyService()?.d("lr_player", "ExoPlayerControllerImpl->请求地址回来后，章节切换")
            }
        }

        override fun onError(errorStatus: Int, msg: String, musicItem: MediaItem<*>?) {
            ProxyIManager.getLogProxyService()?.d("lr_player", "ExoPlayerControllerImpl->status = $errorStatus|$msg")
            finalError(Exception("容灾拦截器内部报错 status =$errorStatus|msg = $msg"), if (errorStatus == -6) 2 else 3, null, getCurrentMediaItem())
        }

        override fun onStop(musicItem: MediaItem<*>?) {
        }
    }

}
