/*
 * Loads the timed text lines for a chapter and drives a periodic tick while they can be followed
 * during playback. loadLrc looks up a stored file path in the local database, or else fetches it
 * through OpenSDK and stores it, then parses it with LrcUtils4 and posts the list. Every outcome
 * goes through setLrcState, which publishes a numeric code and re-checks the timer. The timer loop
 * runs only while the player reports PLAYER_PLAY and the state is 0, and play-state changes reach
 * updateTimer through the registered listener. Urge requests post to the API and, on success,
 * record the chapter locally so later empty results report -104.
 */
package dalsanex.tingshu.hd.ui.home

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lrc.LrcPathInfo
import app.util.AppContext
import com.evronia.sdk.base.report.constant.PlayerState
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.db.HdDataBaseManager
import dalsanex.tingshu.hd.mediaplayer.ai.LrcUtils4
import dalsanex.tingshu.hd.mediaplayer.ai.model.LrcAddUrgedInfo
import dalsanex.tingshu.hd.mediaplayer.ai.model.LrcInfo4
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.player.PlayStateCallback
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.playerlib.base.NetUtil
import common.OneShotHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaAIViewModel4 : ViewModel(){

    private val TAG = "MediaAIViewModel4"

    /**
     * Gets the parsed lines only when parsing succeeds; failure codes are sent on progressLiveData
     * instead.
     */
    val lrcLiveData = MutableLiveData<List<LrcInfo4>?>()
    /**
     * Carries each lrcState code (-100, -101, -103, -104 or 0) rather than a playback position.
     */
    val progressLiveData = MutableLiveData<Int>()
    val timerActiveLiveData = MutableLiveData<Boolean>()
    private var progressTimerJob: Job? = null
    private var lrcJob: Job? = null
    /**
     * Starts at -100 and becomes 0 only after a parsed list is posted; updateTimer reads it to
     * decide whether the tick loop may run.
     */
    private var lrcState = -100

    fun loadLrc(entityType: Int, albumId: Long, chapterInfo: ChapterInfo) {
        // Cancelling the previous job keeps a slow earlier chapter from posting over this one; the
        // isActive checks below return early once cancelled.
        lrcJob?.cancel()
        setLrcState(-100)
        lrcJob = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The stored path is keyed by entity type, album id, resource id and section, so
                // each chapter section is stored separately.
                var lrcUrl = HdDataBaseManager.getDatabase().lrcPathDao().findByKey(
                    entityType,
                    albumId,
                    chapterInfo.resourceId,
                    chapterInfo.section
                )?.path
                if (lrcUrl != null) {
                    Log.d(TAG, "loadLrc: 使用本地缓存， url:$lrcUrl")
                } else {
                    val chapterLRC = OpenSDK.api()
                        .fetchChapterLRC(albumId, entityType, chapterInfo.resourceId, chapterInfo.section, "2")
                    if (!isActive) return@withContext
                    if (chapterLRC != null) {
                        lrcUrl = chapterLRC.info?.filePath
                        // A response with a null or empty path yields -104 if any urge record
                        // exists for this entity type and album, otherwise -103; nothing is stored
                        // in that case.
                        if (lrcUrl != null && lrcUrl.isNotEmpty()) {
                            HdDataBaseManager.getDatabase().lrcPathDao().insert(
                                LrcPathInfo(
                                    albumId,
                                    entityType,
                                    chapterInfo.resourceId,
                                    chapterInfo.section,
                                    "2",
                                    lrcUrl
                                )
                            )
                        } else {
                            setLrcState(if (isUrged(chapterInfo)) -104 else -103)
                            return@withContext
                        }
                    } else {
                        setLrcState(-101)
                        return@withContext
                    }
                }
                // Reached with a path from either the database or the fresh fetch; a null parse
                // result reports -101, the same code as a null fetch response.
                val lyricList: List<LrcInfo4>? = LrcUtils4.loadLyrics(albumId, lrcUrl)
                if (!isActive) return@withContext
                if (lyricList != null) {
                    lrcLiveData.postValue(lyricList)
                    setLrcState(0)
                } else {
                    setLrcState(-101)
                }
            }
        }

    }

    private fun startProgressTimer() {
        // Stopping first ensures at most one loop job exists, since updateTimer can call this
        // repeatedly.
        stopProgressTimer()
        progressTimerJob = viewModelScope.launch {
            while (isActive) {
                delay(500)
                withContext(Dispatchers.Main) {
                    // Posts true every 500 ms, while each updateTimer call first posts false, so
                    // observers see false, then true ticks.
                    timerActiveLiveData.postValue(true)
                }
            }
        }
    }

    fun stopProgressTimer() {
        progressTimerJob?.cancel()
    }

    private fun setLrcState(state: Int) {
        // The field is set before updateTimer runs because updateTimer reads it to choose between
        // starting and stopping.
        this.lrcState = state
        progressLiveData.postValue(state)
        updateTimer()
    }

    fun updateTimer() {
        timerActiveLiveData.postValue(false)
        // Example: state 0 while playing restarts the loop, so the first true arrives 500 ms
        // later; any nonzero state, or a paused player, stops it.
        if (OpenSDK.playApi().getPlayState() == PlayerState.PLAYER_PLAY
            && lrcState == 0
        ) {
            startProgressTimer()
        } else {
            stopProgressTimer()
        }
    }

    val urgeStatusLiveData = MutableLiveData<Int>()
    val urgeResultLiveData = MutableLiveData<OneShotHolder<Boolean>>()

    fun setUrgeStatus(status: Int) {
        urgeStatusLiveData.postValue(status)
    }

    fun addUrged(chapterInfo: ChapterInfo) {
        // Without a connection, only a toast is shown and no request or database write happens.
        if (!NetUtil.isConnected(AppContext.context)) {
            ToastUtils.showToast("网络异常，请稍后重试")
            return
        }
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                OpenSDK.api().postUrgedRecord(
                    chapterInfo.albumId,
                    chapterInfo.entityType,
                    chapterInfo.section,
                    object : OpenApiCallback<Boolean> {
                        override fun error(errorCode: Int, msg: String) {
                            Log.e(TAG, "error: 催更失败， code: $errorCode, msg: $msg")
                            ToastUtils.showToast("文稿催更失败，请检查网络或稍后重试")
                        }

                        override fun callback(b: Boolean?) {
                            // A null or false result is treated as failure, the same as error.
                            if (b == true) {
                                // Recording the urge locally makes later loads with an empty path
                                // report -104 instead of -103.
                                clickUrge(chapterInfo)
                                setLrcState(-104)
                            } else {
                                ToastUtils.showToast("文稿催更失败，请检查网络或稍后重试")
                            }
                        }
                    }
                )
            }
        }
    }

    private fun clickUrge(chapterInfo: ChapterInfo) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                HdDataBaseManager.getDatabase().lrcUrgedDao().insert(
                    LrcAddUrgedInfo(
                        chapterInfo.entityType,
                        chapterInfo.albumId,
                        chapterInfo.resourceId,
                        chapterInfo.section
                    )
                )
            }
        }
    }

    private fun isUrged(chapterInfo: ChapterInfo): Boolean {
        // Runs the query on the calling thread; loadLrc calls it inside its IO context. Matching
        // uses only entity type and album, not the chapter.
        return HdDataBaseManager.getDatabase().lrcUrgedDao().findByEntity(
            chapterInfo.entityType,
            chapterInfo.albumId
        ) != null
    }

    fun registerPlayListener() {
        // The view model itself is the listener key, which unregisterPlayListener passes back to
        // remove it.
        OpenSDK.playApi().registerPlayStateListener(this, object : PlayStateCallback {
            override fun onPlaybackStateChanged() {
                onPlaybackChanged()
            }
        })
    }

    private fun onPlaybackChanged() {
        updateTimer()
    }

    fun unregisterPlayListener() {
        OpenSDK.playApi().unRegisterPlayStateListener(this)
    }

    fun resetUrgeStatus() {
        urgeStatusLiveData.postValue(0)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the tick loop; the play-state listener is removed only through
        // unregisterPlayListener.
        stopProgressTimer()
    }

}
