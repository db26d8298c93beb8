/*
 * Preloads the item after the current one on a separate ExoPlayer. progressToPreload checks two
 * shared flags, verifyCount and isLoading, then prepareNextCache asks the subclass's canPreload
 * whether to go ahead. If allowed, it picks the next list entry, requestPreAndAfter resolves its
 * play path, and the callback passes the item to preLoad, which prepares it on the held player.
 * initPlay must supply that player first, or preLoad returns without loading anything. resetCount
 * clears both flags so a new round of attempts can start.
 */
package com.evronia.sdk.playerlib.player.exo.preload

import android.content.Context
import android.net.Uri
import androidx.media3.exoplayer.ExoPlayer
import com.evronia.sdk.base.Config
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.base.player.service.IPlayerPreload
import com.evronia.sdk.base.report.constant.PlayMode
import com.evronia.sdk.playerlib.PlayerManager
import com.evronia.sdk.playerlib.R
import com.evronia.sdk.playerlib.core.InterceptorCallback
import com.evronia.sdk.playerlib.core.PlayerControllerExt
import com.evronia.sdk.playerlib.player.MediaPlayerSetting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @dec 处理播放器预加载
 */
abstract class AbsPlayerPreload(context: Context) : IPlayerPreload {

    /**
     * Attempt counter: once it reaches VERIFY_PRELOAD_COUNT, progressToPreload does nothing until
     * resetCount. Several paths jump it straight to 10 to end attempts at once.
     */
    @Volatile
    internal var verifyCount = 0
    companion object {

        val TAG_PRELOAD = Config.application.getString(R.string.xlog_tag_preload)

        // 预加载条目的类型标识
        const val TYPE_PRE_MUSIC_ITEM = "preLoad"
        /**
         * 成功的预加载
         */
        const val SUCCESS_TYPE_PRELOAD_TYPE = 0

        /**
         * 失败的预加载 切换
         */
        const val FAIL_TYPE_PRELOAD_SWITCH = 1

        /**
         * 失败的预加载 进度预加载
         */
        private const val FAIL_TYPE_PRELOAD_PROGRESS = 2


        /**
         * 失败的预加载 章节
         */
        const val FAIL_TYPE_PRELOAD_CHAPTER = 3

        /**
         * 最多预加载校验次数
         */
        const val VERIFY_PRELOAD_COUNT = 10

    }

    private var exoPlayer: ExoPlayer? = null

    /**
     * True from progressToPreload until a branch of prepareNextCache or a requestPreAndAfter
     * callback clears it, so attempts cannot overlap.
     */
    @Volatile
    internal var isLoading = false

    var context: Context = context

    /**
     * 进度预加载
     */
    private fun prepareNextCache(
        context: Context,
        mediaItem: MediaItem<*>?,
        callback: ((MediaItem<*>) -> Unit)
    ) {
        CoroutineScope(Dispatchers.Main).launch {

            // canPreload runs on the IO dispatcher, and its result is handled back on Main.
            val type = withContext(Dispatchers.IO) {
                canPreload(context)
            }

            when (type) {
                SUCCESS_TYPE_PRELOAD_TYPE -> {
                    val curItem = PlayerManager.getPlayController()?.getCurrentMediaItem()
                    // Items are matched by hashCode; if the playing item changed while canPreload
                    // ran, this attempt is dropped.
                    if (mediaItem?.hashCode() == curItem?.hashCode()) {
                        val curList = PlayerManager.getPlayController()?.getPlayList()
                        if (!curList.isNullOrEmpty()) {
                            // Takes the last matching position, or 0 if none matches. With list
                            // [A, B, A] and A playing, the index is 2, nextIndex is 3, which is
                            // out of range, so next stays null.
                            var sourceIndex = curList.withIndex()
                                .lastOrNull { mediaItem?.hashCode() == it.value.hashCode() }?.index
                                ?: 0

                            // 随机播放模式
                            if ((PlayerManager.getPlayController()?.getPlayMode() ?: PlayMode.LIST_SEQUENTIAL) == PlayMode.LIST_RANDOM) {
                                // In random mode the position comes from the shuffle order; a null
                                // controller gives -1, so nextIndex becomes 0.
                                sourceIndex =
                                    PlayerManager.getPlayController()?.getCurMediaIndexInRandom() ?: -1
                            }

                            val nextIndex = sourceIndex + 1
                            var next: MediaItem<*>? = null
                            if (nextIndex in curList.indices) {
                                next = curList[nextIndex]
                            }
                            // A null next only clears isLoading inside requestPreAndAfter.
                            requestPreAndAfter(next, callback)
                        } else {
                            isLoading = false
                        }

                    } else {
                        isLoading = false
                    }
                }

                FAIL_TYPE_PRELOAD_SWITCH -> {
                    // A switch failure puts verifyCount at the limit, so no more attempts happen
                    // until resetCount.
                    isLoading = false

                    // 本次切歌内不再预加载
                    verifyCount = 10
                }

                FAIL_TYPE_PRELOAD_CHAPTER -> {
                    // A chapter failure uses up one of the ten attempts, so a later progress call
                    // may try again.
                    verifyCount++
                    isLoading = false
                }

                else -> {
                    // Any other canPreload result, including FAIL_TYPE_PRELOAD_PROGRESS, just ends
                    // this attempt.
                    isLoading = false
                }
            }
        }
    }

    internal fun requestPreAndAfter(cur: MediaItem<*>?, callback: ((MediaItem<*>) -> Unit)?) {
        if (cur == null) {
            isLoading = false
            return
        }

        // Both onError and onSuccess set verifyCount to the limit, so a fetch that completes
        // either way stops further attempts until resetCount.
        MediaPlayerSetting.instance?.iPlayerImplManager?.iMediaDataFetch?.getPlayPath(cur,
            object : InterceptorCallback {
                override fun onError(status: Int, msg: String, mediaItem: MediaItem<*>?) {
                    isLoading = false
                    verifyCount = 10

                    ProxyIManager.logProxyService?.d(
                        TAG_PRELOAD,
                        "预加载失败 status=$status msg=$msg"
                    )
                }

                override fun onStop(mediaItem: MediaItem<*>?) {

                }

                override fun onSuccess(mediaItem: MediaItem<*>?) {
                    isLoading = false
                    verifyCount = 10
                    if (mediaItem != null && callback != null) {
                        // The item returned by the fetch, not cur, reaches the callback, which
                        // preLoad reads for playUrl.
                        callback.invoke(mediaItem)
                    } else {
                        ProxyIManager.logProxyService?.d(
                            TAG_PRELOAD,
                            " 预加载失败，musicItem为空"
                        )
                    }
                }
            })
    }

    /**
     * Resets the flags, stops the preload player only if playWhenReady is true, then releases it.
     */
    override fun playerServiceDestroy() {
        resetCount()

        val exoPlayer = this@AbsPlayerPreload.exoPlayer

        exoPlayer?.run {
            playWhenReady.apply {
                if (this) {
                    stop()
                }
            }
            release()
        }
    }

    fun preLoad(mediaItem: MediaItem<*>) {
        val exoPlayer = this@AbsPlayerPreload.exoPlayer ?: return

        val playUrl = mediaItem.playUrl
        if (playUrl.isNullOrEmpty()) {
            return
        }

        val uri = Uri.parse(playUrl)

        ProxyIManager.logProxyService?.d(
            "lr_player_preload",
            " url=${mediaItem.playUrl}"
        )

        val mediaSource = PlayerControllerExt.buildMediaSource(context, mediaItem, uri, true)
        // Passing true resets the player's position to the new source before prepare starts
        // loading it.
        exoPlayer.setMediaSource(mediaSource, true)
        exoPlayer.prepare()
    }

    /**
     * Should return one of the SUCCESS_ or FAIL_ type constants; prepareNextCache branches on that
     * value.
     */
    abstract fun canPreload(context: Context): Int

    /**
     * 按播放进度触发下一个音频的预加载
     */
    fun progressToPreload(context: Context) {
        // For example, verifyCount 3 with isLoading false passes; verifyCount 10 or a running
        // attempt skips the call.
        if (verifyCount < VERIFY_PRELOAD_COUNT && !isLoading) {
            isLoading = true
            prepareNextCache(
                context,
                PlayerManager.getPlayController()?.getCurrentMediaItem()
            ) {
                ProxyIManager.logProxyService?.d(TAG_PRELOAD, "开始预加载")
                preLoad(it)
            }
        }
    }


    /**
     * 重置预加载校验次数与加载状态
     */
    fun resetCount() {
        verifyCount = 0
        isLoading = false
    }

    fun initPlay(exoPlayer: ExoPlayer) {
        this.exoPlayer = exoPlayer
    }


    fun stop() {
        // Does nothing when initPlay was never called.
        exoPlayer?.stop() ?: return
    }
}
