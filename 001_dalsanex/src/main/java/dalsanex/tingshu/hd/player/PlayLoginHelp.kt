/*
 * Decides whether a chapter may play without login and clears cached play URLs when the logged-in
 * user changes. One shared instance is used through the companion. isNeedLoginForPlay checks its
 * conditions in a fixed order: a logged-in user is never blocked, forced login blocks everyone
 * else, and otherwise only non-free chapters are blocked.
 */
package dalsanex.tingshu.hd.player

import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.playerlib.PlayerManager

class PlayLoginHelp {

    fun onLoginEvent(login: Boolean) {
        TLOG.d(TAG, "[onLoginEvent]:登录用户发生变化，处理播放器相关业务")


        //更新当前播放列表的url
        resetPlayListUrl()
    }

    /**
     * 是否需要登录才能播放
     */
    fun isNeedLoginForPlay(chapterItem: ChapterInfo): Boolean {
        // The login check comes first, so forced login and paid chapters only matter for users who
        // are not logged in.
        return when {
            OpenSDK.api().hasLogin() -> {
                //登录了不需要拦截，直接播放
                false
            }
            isForceLoginEnabled() -> {
                //开启了强制登录，拦截播放
                TLOG.d(TAG,"[isNeedLoginForPlay]:开启强制登录，拦截播放")
                true
            }
            isPayChapter(chapterItem) -> {
                //播放的是付费章节，需要拦截播放
                TLOG.d(TAG,"[isNeedLoginForPlay]:播放付费或会员章节需要登录，拦截播放")
                true
            }
            else -> false
        }
    }

    /**
     * 播放的是否是付费章节（会员和付费都算）
     */
    fun isPayChapter(chapterItem: ChapterInfo) =
        !chapterItem.isFree

    /**
     * 是否开启了强制登录
     */
    private fun isForceLoginEnabled() = AccountHelper.isForceLogin

    /**
     * 清空当前播放列表的Url，保留播放资源
     */
    private fun resetPlayListUrl() {
        // Without a play controller there is no list to reset, and nothing is logged.
        val playController = PlayerManager.getPlayController() ?: return
        val currentMediaItem = playController.getCurrentMediaItem()
        var count = 0
        playController.getPlayList()?.forEach {
            // Only items with dataType 1 are reset. The current item is skipped by identity (!==),
            // so the track already playing keeps its URL.
            if (it.dataType == 1 && it !== currentMediaItem) {
                if (!it.playUrl.isNullOrEmpty()) {
                    it.playUrl = null
                    // The count includes only items that actually had a non-empty URL before the
                    // reset.
                    count++
                }
            }
        }

        TLOG.d(
            TAG,
            "[resetPlayListUrl]:重置当前播放列表的播放地址，rest count:$count"
        )
    }

    companion object {
        private const val TAG = "PlayLoginHelp"

        val instance = PlayLoginHelp()
    }
}
