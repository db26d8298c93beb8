/*
 * Turns playback errors into user feedback: a login prompt for paid chapters when logged out, a
 * voice tip plus a pay or VIP dialog for purchase errors, and toasts for the rest. When a purchase
 * dialog opens, the item is stored weakly with a timestamp request code. Pay success events
 * carrying that same code look up that exact item instance in the controller's play list and play
 * it on the main thread. Pending state is cleared after every attempt whose code matches.
 */
package dalsanex.tingshu.hd.player

import androidx.appcompat.app.AppCompatActivity
import dalsanex.tingshu.hd.baselib.ActivityStack
import dalsanex.tingshu.hd.baselib.getGlobalScope
import dalsanex.tingshu.hd.baselib.launchIn
import dalsanex.tingshu.hd.baselib.fragment.BaseDialogFragment
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.player.audio.AudioBroadcastManager
import dalsanex.tingshu.hd.ui.login.LoginFragment
import dalsanex.tingshu.hd.ui.pay.PayResDialogFragment
import dalsanex.tingshu.hd.ui.pay.PayVipDialogFragment
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.base.util.NetWorkUtil
import com.evronia.sdk.base.util.getCallStackTraceInfo
import com.evronia.sdk.base.util.isNotEmptyOrNullOfTS
import com.evronia.sdk.core.db.AppDataBaseManager
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.playerlib.PlayerManager
import common.PayResourceEvent
import common.PayVipEvent
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal object PlayInterceptorDialog {
    private const val TAG = "PlayInterceptorDialog"

    /**
     * True only while pendingItem was set from a non-null item; both are reset together.
     */
    private var pendingAutoPlay = false//是否要购买后自动播放
    /**
     * 购买资源后自动播放
     */
    private var pendingItem: WeakReference<out MediaItem<*>>? = null//等待自动播放的item
    /**
     * Links a pay result event to the dialog that started it; events with any other code are
     * ignored.
     */
    private var pendingRequestCode:Long? = null//请求购买时的requestCode

    /**
     * Registration runs once, on first access to the object, so the subscriber methods only
     * receive events after some member has been used.
     */
    init {
        EventBus.getDefault().register(this)
    }

    fun autoPlayAfterPay(requestCode: Long?) {
        // Returns without clearing, so an unrelated pay result leaves the pending item in place;
        // null equals null, so two null codes count as a match.
        if (pendingRequestCode != requestCode) {
            return
        }
        val pendingPlayItem = pendingItem?.get()
        if (pendingPlayItem != null && pendingAutoPlay) {
            getGlobalScope().launchIn {
                val playController = PlayerManager.getPlayController()
                val playList = playController?.getPlayList()
                // Compares by identity, so only the same instance counts, not an equal copy; a
                // result of -1 is skipped silently, and null means there is no controller or list.
                val index = playList?.indexOfFirst { it === pendingPlayItem }
                if (index == null) {
                    TLOG.e(
                        TAG,
                        "[autoPlayAfterPay]:无法自动播放，因为在播放队列中找不到等待播放的item，pendingPlayItem=$pendingPlayItem"
                    )
                } else if (index >= 0) {
                    // The controller is fetched again on the main thread, which is where playIndex
                    // runs.
                    withContext(Dispatchers.Main) {
                        PlayerManager.getPlayController()?.playIndex(index, true)
                        TLOG.d(
                            TAG,
                            "[autoPlayAfterPay]:开始购买后的自动播放，index=$index"
                        )
                    }
                }
            }
        } else {
            TLOG.e(
                TAG,
                "[autoPlayAfterPay]:无法自动播放，因为等待播放的item为null"
            )
        }
        // Runs right after launching; the coroutine already holds its own local reference to the
        // item, so clearing does not stop it.
        clearPendingAutoPlay()
    }

    fun clearPendingAutoPlay() {
        // The check only avoids a useless log; pendingRequestCode is left as it was.
        if (pendingItem != null || pendingAutoPlay) {
            pendingItem = null
            pendingAutoPlay = false
            TLOG.d(TAG, getCallStackTraceInfo("[clearPendingAutoPlay]:清除等待的购买成功后自动播放"))
        }
    }

    /**
     * 未登录时弹出登录框
     */
    fun showLoginDialog() {
        (ActivityStack.top as? AppCompatActivity)?.let { activity ->
            val loginFragment: BaseDialogFragment = LoginFragment()
            // Does nothing unless the top activity is an AppCompatActivity.
            loginFragment.show(activity.supportFragmentManager, "login_dialog")
        }
    }

    fun onPlayError(errorCode: Int, msg: String?, musicItem:MediaItem<*>?) {
        TLOG.d(TAG, "[onPlayError]:errorCode=$errorCode,msg=$msg,musicItem=$musicItem")
        // Null items and items whose data is not a ChapterInfo are logged and then dropped.
        val chapterInfo = musicItem?.data as? ChapterInfo ?: return
        // Every code except -2000 goes to the login dialog, not to its own handling, when the user
        // is logged out and the chapter is paid.
        if (errorCode != -2000 && !OpenSDK.api().hasLogin() && PlayLoginHelp.instance.isPayChapter(chapterInfo)) {
            showLoginDialog()
            return
        }
        when (errorCode) {
            -2000 -> {
            }
            -2, 4008 -> {//需要购买或vip
                getGlobalScope().launchIn {
                    // A missing album detail counts as non-VIP, so the pay dialog is shown.
                    val isVipAlbum = AppDataBaseManager.getAppDatabase().albumDetailDao
                        .queryDetail(chapterInfo.albumId, chapterInfo.entityType)
                        ?.vipLibrary ?: false
                    if (isVipAlbum) {
                        AudioBroadcastManager.play("asset:///audio/voice_vip_tip.mp3")
                    } else {
                        AudioBroadcastManager.play("asset:///audio/voice_pay_tip.mp3")
                    }
                    // The voice tip has already played; when the top activity is not started, no
                    // dialog opens and no auto-play is recorded.
                    if (!ActivityStack.isTopStarted) {
                        return@launchIn
                    }
                    withContext(Dispatchers.Main) {
                        (ActivityStack.top as? AppCompatActivity)?.let { activity ->
                            val requestCode = System.currentTimeMillis()
                            if(isVipAlbum) {
                                val vipDialog = PayVipDialogFragment()
                                vipDialog.showWithRequestCode(
                                    activity.supportFragmentManager,
                                    "PayVipDialogFragment",
                                    requestCode
                                )
                            }else {
                                val payDialog = PayResDialogFragment.newInstance(chapterInfo)
                                payDialog.showWithRequestCode(
                                    activity.supportFragmentManager,
                                    "PayResDialogFragment",
                                    requestCode
                                )
                            }
                            // Recorded only after a dialog was actually shown.
                            setPendingAutoPlay(musicItem, requestCode)
                        }
                    }
                }
            }
            4001, 4007 -> {
                // Shows the server message when present, else a generic retry text.
                val errMsg = if (msg.isNullOrEmpty()) "播放失败，请稍后重试" else msg
                ToastUtils.showToast(errMsg)
            }
            -3 -> {//获取播放链接失败
                // Tells a failed URL fetch apart from a lost connection.
                if (NetWorkUtil.isInternetAvailable()) {
                    ToastUtils.showToast("播放地址获取失败，请稍后重试")
                } else {
                    ToastUtils.showToast("网络异常，请检查后重试")
                }
            }
            -5 -> {//当前没有网络，无法获取播放链接
                ToastUtils.showToast("当前无网络,无法获取数据")
            }
            4009 -> {
                // Shows the server message when it is non-empty, else a generic notice.
                if (msg.isNotEmptyOrNullOfTS()) {
                    ToastUtils.showToast(msg!!)
                } else {
                    ToastUtils.showToast("暂时无法播放，正在加急处理中")
                }
            }
            else -> {
                ToastUtils.showToast("播放失败，请稍后重试")
            }
        }
    }

    /**
     * 设置购买成功后自动播放
     */
    fun setPendingAutoPlay(musicItem: MediaItem<*>?, requestCode: Long?) {
        // A null item clears the pending state but still stores the request code.
        pendingItem = musicItem?.let { WeakReference(it) }
        pendingAutoPlay = musicItem != null
        pendingRequestCode = requestCode
        TLOG.d(
            TAG, getCallStackTraceInfo(
                "[pendingAutoPlayAfterPay]:购买时等待自动播放，pendingRequestCode=${pendingRequestCode},item=$musicItem"
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResourceEvent(event: PayResourceEvent) {
        // Only type 0 tries auto-play; other types leave the pending state unchanged.
        if (event.type == 0) {//购买成功则自动播放购买的节目
            TLOG.d(
                TAG,
                "[onPayResourceEvent]:购买资源成功，开始尝试自动播放,$event"
            )
            autoPlayAfterPay(event.requestCode)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayVipEvent(event: PayVipEvent) {
        if (event.type == 0) {//购买vip后自动播放
            TLOG.d(
                TAG,
                "[onPayVipEvent]:购买vip成功，开始尝试自动播放,$event"
            )
            autoPlayAfterPay(event.requestCode)
        }
    }
}
