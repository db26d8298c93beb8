/*
 * Backs a player screen by exposing LiveData for the current chapter, play state, speed, progress,
 * the album's details, its price and whether it is collected. loadCurrentPlayInfo fills the first
 * values from the SDK's current chapter, or from the last stored play record, and then starts an
 * album request. That request feeds AlbumDetailCallback, which stores the album and chains a price
 * request whose result lands in price. observePlayState keeps playState and chapterInfo in sync
 * and starts or stops a one-second progress poll held in progressJob. Collect toggles run through
 * SDK callbacks that update albumDetail and collected together and broadcast a
 * CollectChangedEvent.
 */
package dalsanex.tingshu.hd.ui.home

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evronia.sdk.base.report.constant.PlayerState
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.ui.settings.SettingsHelper

import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.player.PlayStateCallback
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.db.AppDataBaseManager
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.core.player.model.PlayProgress
import com.evronia.sdk.core.player.model.obtainPlayProgress
import com.evronia.sdk.model.payment.CommodityPrice
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.evronia.sdk.playerlib.PlayerManager

import common.CollectChangedEvent

import data.saveAlbumDetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class PlayerViewModel: ViewModel() {

    val chapterInfo = MutableLiveData<ChapterInfo>()

    val playState = MutableLiveData<Int>()

    val collected = MutableLiveData<Boolean>()

    val speed = MutableLiveData<Float>()

    val albumDetail = MutableLiveData<AlbumDetail>()

    val price = MutableLiveData<CommodityPrice?>()

    val loading = MutableLiveData<Boolean>()

    val progress = MutableLiveData<PlayProgress>()

    /**
     * Holds the single running progress poll, so that starting a new poll can cancel the old one
     * first.
     */
    var progressJob: Job? = null

    /**
     * Chooses the action from the cached album: a null isCollected counts as not collected and
     * triggers an add. Nothing happens until albumDetail has a value.
     */
    fun collectOrDelCollect() {
        albumDetail.value?.let {
            if (it.isCollected == true) {
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        OpenSDK.api().delCollect(it.albumId, it.entityType, DelCollectCallback(this@PlayerViewModel))
                    }
                }
            } else {
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        OpenSDK.api().addCollect(it.albumId, it.entityType, AddCollectCallback(this@PlayerViewModel))
                    }
                }
            }
        }
    }

    /**
     * Prefers the SDK's live chapter. If there is none, it decodes the JSON of the most recent
     * play record, and if no record exists no chapter or album request is posted. Speed and a
     * one-off progress snapshot are posted in every case.
     */
    fun loadCurrentPlayInfo() {
        OpenSDK.playApi().currentChapterInfo?.let {
            chapterInfo.postValue(it)
            requestAlbumData(it.albumId, it.entityType)
        } ?: run {
            val recordEntity = AppDataBaseManager.getAppDatabase().playRecordDao.queryLastPlayRecord()
            var info: ChapterInfo? = null
            if (recordEntity != null) {
                val gson = TryCatchGson()
                info = gson.fromJson(recordEntity.dataJson, ChapterInfo::class.java)
            }
            info?.let {
                chapterInfo.postValue(it)
                requestAlbumData(it.albumId, it.entityType)
            }
        }
        speed.postValue(SettingsHelper.playSpeed)
        PlayerManager.getPlayController()?.let {
            it.obtainPlayProgress()?.let { playProgress ->
                progress.postValue(playProgress)
            }
        }
    }

    /**
     * Reports play-state changes as they happen and also starts polling at once, so progress
     * updates without waiting for the first change.
     */
    fun observePlayState() {
        OpenSDK.playApi().registerPlayStateListener(this, object : PlayStateCallback {
            override fun onPlaybackStateChanged() {
                playState.postValue(OpenSDK.playApi().playState)
                // With no current chapter the callback stops here, after playState is posted, and
                // the poll is left as it was.
                val info: ChapterInfo = OpenSDK.playApi().currentChapterInfo ?: return
                if (OpenSDK.playApi().playState == PlayerState.PLAYER_PLAY) {
                    startProgressWatch()
                } else {
                    cancelProgressWatch()
                }
                // Skips re-posting when the album and resource match what is held. For example,
                // pausing and resuming the same track only changes playState. The held value can
                // lag a postValue that has not been applied yet.
                if (chapterInfo.value != null) {
                    chapterInfo.value?.let {
                        if (it.albumId == info.albumId && it.resourceId == info.resourceId) {
                            return
                        }
                    }
                }
                chapterInfo.postValue(info)
            }
        })
        startProgressWatch()
    }

    /**
     * Cancelling first keeps at most one loop alive. The loop posts a progress snapshot about once
     * a second, only while the state is PLAYER_PLAY, and ends when the job is cancelled or
     * viewModelScope is cleared.
     */
    fun startProgressWatch() {
        cancelProgressWatch()
        progressJob = viewModelScope.launch {
            while(isActive) {
                Log.d("jdoe", "timestamp: ${System.currentTimeMillis()}")
                if (OpenSDK.playApi().playState == PlayerState.PLAYER_PLAY) {
                    progress.postValue(PlayerManager.getPlayController()?.obtainPlayProgress())
                }
                delay(1000)
            }
        }
    }

    /**
     * Re-reads the album synchronously on the IO dispatcher to refresh the collect flag. It posts
     * collected, sets the flag directly on the cached albumDetail without re-posting it, and
     * stores the fetched detail.
     */
    fun updateCollectState() {
        val albumInfo = chapterInfo.value
        albumInfo?.let {
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    val res = OpenSDK.api().fetchAlbumDetailSync(272, albumInfo.albumId, albumInfo.entityType)
                    res?.data?.detail?.let {
                        Log.d("player", "update collect state : ${it.isCollected}")
                        // A null isCollected from the server is shown as not collected.
                        collected.postValue(it.isCollected ?: false)
                        albumDetail.value?.isCollected = it.isCollected
                        saveAlbumDetail(it)
                    } ?: run {
                        Log.d("player", "update collect state error")
                    }
                }
            }
        }
    }

    fun requestAlbumData(albumId: Long, entityType: Int) {
        requestAlbumDataFromServer(albumId, entityType)
    }

    /**
     * The result arrives through AlbumDetailCallback, which also starts the price request, so
     * callers need only this call to get both.
     */
    fun requestAlbumDataFromServer(albumId: Long, entityType: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                OpenSDK.api().fetchAlbumDetail(272, albumId, entityType, AlbumDetailCallback(this@PlayerViewModel, albumId, entityType))
            }
        }
    }

    fun requestPriceFromServer(albumId: Long, entityType: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            OpenSDK.api().queryPrice(albumId, entityType, PriceCallback(this@PlayerViewModel))
        }
    }

    /**
     * Stops the poll explicitly alongside the scope's own cancellation.
     */
    override fun onCleared() {
        super.onCleared()
        cancelProgressWatch()
    }

    fun cancelProgressWatch() {
        progressJob?.cancel()
    }

    /**
     * Must be paired with observePlayState, because the listener is registered against this view
     * model.
     */
    fun unregisterPlayStateListener() {
        OpenSDK.playApi().unRegisterPlayStateListener(this)
    }

    /**
     * On a true result, clears the cached album's flag and posts collected = false so both stay in
     * agreement, then notifies other screens through EventBus. A false or null result and an error
     * both show the same failure toast.
     */
    private class DelCollectCallback(val model: PlayerViewModel) : OpenApiCallback<Boolean> {
        override fun callback(data: Boolean?) {
            if (data ?: false) {
                ToastUtils.showToast("已取消收藏")
                model.albumDetail.value!!.isCollected = false
                model.collected.postValue(false)
                EventBus.getDefault().post(CollectChangedEvent())
            } else {
                ToastUtils.showToast("取消收藏失败，请检查登录状态或稍后重试")
            }
        }

        override fun error(errorCode: Int, msg: String) {
            ToastUtils.showToast("取消收藏失败，请检查登录状态或稍后重试")
        }
    }
    /**
     * Mirrors DelCollectCallback: a true result sets the flag on both albumDetail and collected
     * and posts a CollectChangedEvent, while anything else shows a failure toast.
     */
    private class AddCollectCallback(val model: PlayerViewModel) : OpenApiCallback<Boolean> {
        override fun callback(data: Boolean?) {
            if (data ?: false) {
                ToastUtils.showToast("收藏成功")
                model.albumDetail.value!!.isCollected = true
                model.collected.postValue(true)
                EventBus.getDefault().post(CollectChangedEvent())
            } else {
                ToastUtils.showToast("收藏失败，请检查登录状态或稍后重试")
            }
        }

        override fun error(errorCode: Int, msg: String) {
            ToastUtils.showToast("收藏失败，请检查登录状态或稍后重试")
        }
    }

    private class AlbumDetailCallback(val model: PlayerViewModel, val albumId: Long, val entityType: Int) : OpenApiCallback<AlbumDetail> {

        /**
         * Stores only non-null details but posts whatever arrived, null included. The price
         * request follows in both cases.
         */
        override fun callback(data: AlbumDetail?) {
            data?.let {
                saveAlbumDetail(it)
            }
            model.albumDetail.postValue(data)
            model.requestPriceFromServer(albumId, entityType)
        }

        /**
         * An error only logs, so no price request is made and albumDetail keeps its previous
         * value.
         */
        override fun error(errorCode: Int, msg: String) {
            Log.d("player", "error: request album data error: $msg")
        }
    }

    private class PriceCallback(val model: PlayerViewModel) : OpenApiCallback<CommodityPrice> {

        override fun callback(data: CommodityPrice?) {
            model.price.value = data
        }

        /**
         * Clears any earlier price, so a failed lookup does not leave a stale price from another
         * album.
         */
        override fun error(errorCode: Int, msg: String) {
            model.price.value = null
        }
    }
}
