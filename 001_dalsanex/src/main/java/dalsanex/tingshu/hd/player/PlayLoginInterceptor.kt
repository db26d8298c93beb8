/*
 * Runs before each play request and decides whether the item may play, reporting through the
 * callback. Items that resume from pause play straight away. With a network connection, a user who
 * is logged in, or a chapter that needs no login, may play. Otherwise a login dialog is shown and
 * error -2000 is reported. Without a network connection, items whose dataType is neither 2 nor 3
 * must be fully downloaded, or error -5 is reported. For paid chapters, jumpLoginPage also plays a
 * prompt audio chosen by the album's VIP flag.
 */
package dalsanex.tingshu.hd.player

import androidx.appcompat.app.AppCompatActivity
import dalsanex.tingshu.hd.baselib.ActivityStack
import dalsanex.tingshu.hd.baselib.getGlobalScope
import dalsanex.tingshu.hd.baselib.launchIn
import dalsanex.tingshu.hd.player.audio.AudioBroadcastManager
import dalsanex.tingshu.hd.ui.login.LoginFragment
import app.util.AppContext
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.base.player.service.IAlbumDownloadStatus
import com.evronia.sdk.core.db.AppDataBaseManager
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.player.PlayInterceptorHelp
import com.evronia.sdk.playerlib.base.NetUtil
import com.evronia.sdk.playerlib.core.InterceptorCallback
import com.evronia.sdk.playerlib.core.PrePlayInterceptor
import com.evronia.sdk.playerlib.player.MediaPlayerSetting

class PlayLoginInterceptor : PrePlayInterceptor {

    override fun <T> interceptor(item: MediaItem<T>?, callback: InterceptorCallback) {
        // When the data is not a ChapterInfo, the method returns without calling the callback at
        // all.
        val room = (item?.data as? ChapterInfo) ?: return

        //清除待播放
        PlayInterceptorDialog.clearPendingAutoPlay()

        //如果是从暂停重新播放，直接播放
        if (PlayInterceptorHelp.isResumePlayOnPause(item)) {
            callback.onSuccess(item)
            return
        }

        if (NetUtil.isAvailable(AppContext.getContext())) {
            if (OpenSDK.api().hasLogin()) {
                callback.onSuccess(item)
            } else {
                if (PlayLoginHelp.instance.isNeedLoginForPlay(room)) {
                    //未登录，播放付费或会员资源，需要登录
                    jumpLoginPage(room)
                    // The login dialog is requested before the error is reported, so the dialog
                    // opens even though this play attempt fails.
                    callback.onError(
                        -2000,
                        "未登录，播放付费或会员资源，需要登录",
                        item
                    )
                } else {
                    TLOG.d("PlayLoginInterceptor", "未开启强制登录并且当前播放资源不需要登录")
                    callback.onSuccess(item) //未开启强制登录并且当前播放资源不需要登录
                }
            }
        } else {
            if (item.dataType != 3 && item.dataType != 2) {
                //没网时只能播放已下载完成的资源，否则回调错误提示播放失败
                val iAlbumDownloadStatus: IAlbumDownloadStatus? = MediaPlayerSetting.getInstance()?.iPlayerImplManager?.iAlbumDownloadStatus
                // `!= true` treats a missing download-status implementation (null) the same as an
                // unfinished download, so both give error -5.
                if (iAlbumDownloadStatus?.checkDownLoadedComplete(item) != true) {
                    callback.onError(-5, "无网络无法播放非离线资源", item)
                    return
                }
            }
            callback.onSuccess(item)
        }
    }

    private fun jumpLoginPage(info: ChapterInfo) {
        (ActivityStack.top as? AppCompatActivity)?.let {
            LoginFragment().show(it.supportFragmentManager, "login_dialog")
        }

        if (PlayLoginHelp.instance.isPayChapter(info)) {
            // The album detail is read from the database inside a global-scope coroutine, so the
            // prompt audio plays after the lookup finishes.
            getGlobalScope().launchIn {
                val albumDetail =
                    AppDataBaseManager.getAppDatabase().getAlbumDetailDao().queryDetail(
                        info.albumId, info.entityType
                    )
                // A missing album record counts as non-VIP and plays the paid-content prompt.
                if (albumDetail?.vipLibrary == true) {
                    //会员内容登录提示音频
                    AudioBroadcastManager.play("asset:///audio/voice_vip_tip.mp3")
                } else {
                    //付费内容登录提示音频
                    AudioBroadcastManager.play("asset:///audio/voice_pay_tip.mp3")
                }
            }
        }
    }
}
