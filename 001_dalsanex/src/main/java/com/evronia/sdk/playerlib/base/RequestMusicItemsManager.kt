/*
 * Loads more pages of media items for one controller through the configured MusicItemsRequester,
 * and allows only one request at a time. requestNextPage and requestPrePage need both a requester
 * and an anchor item. They clear isRequestComplete and hand the shared callback to the requester.
 * The callback adds the returned items to the controller and moves it forward or back. On an empty
 * result it shows a toast instead. Every callback path sets the flag back to true.
 */
package com.evronia.sdk.playerlib.base

import android.widget.Toast

import dalsanex.tingshu.mediasupportexo.updateMediaSessionPlaybackStateForExo

import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.playerlib.core.AbsPlayerController
import com.evronia.sdk.playerlib.core.MusicItemsRequester
import com.evronia.sdk.playerlib.player.MediaPlayerSetting
import com.evronia.sdk.playerlib.toast.ToastUtil

class RequestMusicItemsManager(private val controller: AbsPlayerController) {

    companion object {
        private const val TAG = "RequestMusicItemsManage"
    }

    /**
     * False from the moment a request is sent until a callback method runs. If a requester never
     * calls back, later page requests in both directions stay blocked.
     */
    private var isRequestComplete = true

    private val requesterCallback: MusicItemsRequester.MusicItemsRequesterCallback =
        object : MusicItemsRequester.MusicItemsRequesterCallback {
            override fun nextPageItems(items: List<MediaItem<*>>?, isPlayback: Boolean) {
                if (items.isNullOrEmpty()) {
                    onError("没有下一首了")
                } else {
                    controller.addNextPageItems(items)
                    controller.next(isPlayback)
                }
                isRequestComplete = true
            }

            override fun prePageItems(items: List<MediaItem<*>>?) {
                if (items.isNullOrEmpty()) {
                    onError("没有上一首了")
                } else {
                    controller.addPrePageItems(items)
                    controller.pre()
                }
                isRequestComplete = true
            }

            override fun onError(msg: String) {
                ToastUtil.show(msg, Toast.LENGTH_SHORT)
                isRequestComplete = true
                // Stops the controller only while it is still loading, so an error during playback
                // leaves playback alone. The media session state is then refreshed to match the
                // stop.
                if (controller.isLoading) {
                    controller.stop(true)
                    updateMediaSessionPlaybackStateForExo()
                }
            }
        }

    fun requestNextPage(gearItem: MediaItem<*>?, isPlayback: Boolean) {
        val requester = MediaPlayerSetting.instance?.musicItemsRequester
        // A missing requester or anchor item goes straight to onError, before the busy check
        // below.
        if (requester == null || gearItem == null) {
            requesterCallback.onError("没有下一首了")
            return
        }

        // A call made while a request is pending is dropped without any callback or message.
        if (!isRequestComplete) return

        isRequestComplete = false
        requester.requestNextPage(
            gearItem,
            requesterCallback,
            isPlayback
        )
    }

    fun requestPrePage(gearItem: MediaItem<*>?) {
        val requester = MediaPlayerSetting.instance?.musicItemsRequester
        if (requester == null || gearItem == null) {
            requesterCallback.onError("没有上一首了")
            return
        }
        if (!isRequestComplete) return

        isRequestComplete = false
        requester.requestPrePage(
            gearItem,
            requesterCallback
        )
    }
}
