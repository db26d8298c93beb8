/*
 * Decides the play-position state for an album, checks whether the album is in the user's
 * collection, and adds or removes it from that collection. Each public method starts an SDK call
 * or a database read, and the result reaches observers through a read-only LiveData backed by a
 * private mutable one. The methods share no state apart from these LiveData fields, and they can
 * be called in any order.
 */
package dalsanex.tingshu.hd.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.model.DetailRightPartParam
import com.google.gson.reflect.TypeToken
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.db.AppDataBaseManager
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.user.collect.Collected
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlbumRightPartViewModel : ViewModel() {

    /**
     * Written only by queryPlayRecord and exposed as rightPartParam, so observers cannot change
     * it.
     */
    private val mutableRightPartParam = MutableLiveData<DetailRightPartParam>()
    val rightPartParam: LiveData<DetailRightPartParam> = mutableRightPartParam

    // 收藏状态 LiveData
    private val mutableCollectStatus = MutableLiveData<Boolean>()
    val collectStatus: LiveData<Boolean> = mutableCollectStatus

    // 收藏操作结果 LiveData
    private val mutableCollectResult = MutableLiveData<Boolean>()
    val collectResult: LiveData<Boolean> = mutableCollectResult

    /**
     * isCollecting chooses between addCollect and delCollect and also sets the toast wording, so
     * it must match the action the caller wants.
     */
    fun toggleCollect(albumId: Long, entityType: Int, isCollecting: Boolean) {
        val callback = object : OpenApiCallback<Boolean> {
            override fun callback(success: Boolean?) {
                // A null success is published as false, the same as an explicit failure.
                mutableCollectResult.value = success == true
                if (success == true) {
                    val msg = if (isCollecting) "收藏成功" else "已取消收藏"
                    ToastUtils.showToastWithDuration(msg, 2000)
                } else {
                    val action = if (isCollecting) "收藏" else "取消收藏"
                    ToastUtils.showToastWithDuration("${action}失败，请检查登录状态或稍后重试", 2000)
                }
            }

            // SDK errors also publish false, and the toast shows the SDK's own message unchanged.
            override fun error(code: Int, msg: String) {
                mutableCollectResult.value = false
                ToastUtils.showToastWithDuration(msg, 2000)
            }
        }
        if (isCollecting) {
            OpenSDK.api().addCollect(albumId, entityType, callback)
        } else {
            OpenSDK.api().delCollect(albumId, entityType, callback)
        }
    }

    /**
     * Checks are made in order: if the current player chapter belongs to this album, state 1;
     * otherwise a synced recent-listen row gives state 2 with its sonId; otherwise a matching last
     * local play record gives state 2 with its resourceId; in every other case, state 3.
     */
    fun queryPlayRecord(albumId: Long, entityType: Int) {
        val chapterInfo = OpenSDK.playApi().currentChapterInfo
        // Both albumId and entityType must match, so the same id under another entity type falls
        // through to the database lookup.
        if (chapterInfo != null && albumId == chapterInfo.albumId && entityType == chapterInfo.entityType) {
            mutableRightPartParam.value = DetailRightPartParam(
                1,
                null
            )
            // Returning here stops the later database lookup from overwriting state 1.
            return
        }
        // Database reads run on IO, then switch to Main, because LiveData.value may only be set on
        // the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val syncRecentListenInfo = AppDataBaseManager.appDatabase.syncRecentListenDao
                .query(AccountHelper.userId, entityType, albumId)
            // This is the last play record overall, not one for this album, so its album is
            // checked below.
            val playRecordTable = AppDataBaseManager.appDatabase.playRecordDao.queryLastPlayRecord()
            withContext(Dispatchers.Main) {
                when {
                    // A recent-listen row wins even when a local play record also exists.
                    syncRecentListenInfo != null -> {
                        mutableRightPartParam.value = DetailRightPartParam(
                            2,
                            syncRecentListenInfo.sonId
                        )
                    }
                    playRecordTable?.dataJson != null -> {
                        val tempChapterInfo =
                            TryCatchGson().fromJson<ChapterInfo?>(
                                playRecordTable.dataJson,
                                object : TypeToken<ChapterInfo?>() {}.type
                            )
                        // A null parse result, or a record from another album (for example, record
                        // albumId 10 when albumId 12 is requested), gives state 3.
                        if (tempChapterInfo != null && tempChapterInfo.albumId == albumId && tempChapterInfo.entityType == entityType) {
                            mutableRightPartParam.value = DetailRightPartParam(
                                2,
                                tempChapterInfo.resourceId
                            )
                        } else {
                            mutableRightPartParam.value = DetailRightPartParam(
                                3,
                                null
                            )
                        }
                    }
                    else -> {
                        mutableRightPartParam.value = DetailRightPartParam(
                            3,
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * The album counts as collected only if the list returned by fetchCollectionListByUser(null,
     * 50, …) has an entry matching both entityType and albumId.
     */
    fun queryCollectStatus(albumId: Long, entityType: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            OpenSDK.api().fetchCollectionListByUser(null, 50, object : OpenApiCallback<Collected> {
                override fun callback(collected: Collected?) {
                    val isCollected = collected?.list?.any {
                        it.entityType == entityType && it.albumId == albumId
                    } == true
                    mutableCollectStatus.value = isCollected
                }

                override fun error(code: Int, msg: String) {
                    // Errors also publish false, so observers see the same value for a failed
                    // lookup and for an album that is not collected.
                    mutableCollectStatus.value = false
                }
            })
        }
    }
}
