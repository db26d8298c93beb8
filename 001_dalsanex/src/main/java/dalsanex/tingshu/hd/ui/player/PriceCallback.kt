package dalsanex.tingshu.hd.ui.player

import androidx.appcompat.app.AppCompatActivity
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.ui.pay.PayResDialogFragment
import dalsanex.tingshu.hd.ui.pay.PayVipDialogFragment
import dalsanex.tingshu.hd.utils.DownloadHelper
import dalsanex.tingshu.hd.utils.RouterHelper
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.payment.CommodityPrice
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import app.download2.ChapterPathSource

/**
 * Handles the price reply for one chapter: the VIP and purchase checks come first, and the
 * download starts only when neither applies.
 */
class PriceCallback(
    private val fragment: PlayerFragment,
    private val info: ChapterInfo,
) : OpenApiCallback<CommodityPrice> {

    override fun callback(price: CommodityPrice?) {
        val payChecker = fragment.chapterPayStatusHelper
        val detail = fragment.getPlayViewModel().getAlbumDetailLiveData().value
        // Every play-list item is cast to ChapterInfo; an item of any other type throws here.
        val chapters =
            OpenSDK.playApi().playList.map { it.data as ChapterInfo }.toMutableList()
        // The two checks below run on this same checker after it has been given the album, price
        // and play list.
        payChecker.setCanBuysChapters(detail, price, arrayOf<List<ChapterInfo>?>(chapters))
        // 判断当前章节挂在的套餐类型
        if (payChecker.isVipEffectLocked(info)) {
            if (AccountHelper.hasLogin()) {
                PayVipDialogFragment().show(
                    fragment.childFragmentManager,
                    "PayVipDialogFragment"
                )
            } else {
                // A user who is not logged in gets the login dialog instead of a pay dialog; a
                // host that is not an AppCompatActivity is passed as null.
                RouterHelper.showLoginDialog(fragment.activity as? AppCompatActivity)
            }
        } else if (payChecker.isChapterLocked(info)) {
            if (AccountHelper.hasLogin()) {
                PayResDialogFragment.newInstance(info).show(
                    fragment.childFragmentManager,
                    "PayResDialogFragment"
                )
            } else {
                RouterHelper.showLoginDialog(fragment.activity as? AppCompatActivity)
            }
        } else {
            // DownloadListener later reads a ChapterPathSource back from task.tag to send the
            // download log.
            val downloadTask = DownloadHelper.createTask(
                "",
                DownloadHelper.getChapterKey(info),
                100,
                ChapterPathSource(info.albumId, info.entityType, info.resourceId, info.section)
            )
            // 下载
            fragment.getPlayViewModel().getAlbumDetailLiveData().value?.apply {
                DownloadHelper.recordAndStartDownload(
                    this,
                    info,
                    downloadTask,
                    DownloadListener(downloadTask, fragment, info)
                )
            }
        }
    }

    /**
     * Every price error shows the same network toast, whatever the code.
     */
    override fun error(code: Int, msg: String) {
        ToastUtils.showToast("网络异常，请检查网络设置或稍后重试")
    }


    /**
     * Callbacks can arrive for other tasks, so the toasts and UI updates here act only when the id
     * matches downloadTask.
     */
    class DownloadListener(
        private val downloadTask: DownloadTask,
        private val fragment: PlayerFragment,
        private val info: ChapterInfo,
    ) : DownloadListener4WithSpeed() {

        override fun taskStart(task: DownloadTask) {
            if (task.id == downloadTask.id) {
                ToastUtils.showToast("即将开始下载")
            }
            // 发送下载 log
            (task.tag as? ChapterPathSource)?.apply {
                OpenSDK.api().submitDownLog(this.albumId, this.entityType, this.resourceId, this.section)
            }
        }

        override fun taskEnd(task: DownloadTask, cause: EndCause, exception: Exception?, taskSpeed: SpeedCalculator) {
            if (task.id == downloadTask.id) {
                if (cause == EndCause.COMPLETED) {
                    ToastUtils.showToast("下载完成")
                    // The chapter is marked downloaded only if the player still shows the same
                    // album and resource, since the user may have switched chapters.
                    fragment.getPlayViewModel().getChapterLiveData().value?.apply {
                        if (this.albumId == info.albumId && this.resourceId == info.resourceId) {
                            //下载完成更新UI
                            fragment.getPlayViewModel().getDownloadedLiveData().postValue(true)
                        }
                    }
                } else if (cause == EndCause.SAME_TASK_BUSY) {
                    // 同一个文件任务重复
                    ToastUtils.showToast("正在下载中")
                } else if (cause == EndCause.CANCELED) {
                    ToastUtils.showToast("下载已取消")
                    // Unlike completion, a cancel resets the flag without checking which chapter
                    // is showing.
                    fragment.getPlayViewModel().getDownloadedLiveData().postValue(false)
                } else {
                    ToastUtils.showToast("下载失败，请检查网络设置或磁盘空间")
                }
            }
        }

        /**
         * The callbacks below are required overrides and do nothing here.
         */
        override fun connectEnd(
            task: DownloadTask,
            blockIndex: Int,
            responseCode: Int,
            responseHeaderFields: Map<String, List<String>>
        ) {
        }

        override fun infoReady(
            task: DownloadTask,
            info: BreakpointInfo,
            fromBreakpoint: Boolean,
            model: Listener4SpeedAssistExtend.Listener4SpeedModel
        ) {
        }

        override fun blockEnd(task: DownloadTask, blockIndex: Int, block: BlockInfo?, blockSpeed: SpeedCalculator) {
        }

        override fun progressBlock(task: DownloadTask, blockIndex: Int, increaseBytes: Long, blockSpeed: SpeedCalculator) {
        }

        override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String, List<String>>) {
        }

        override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
        }
    }
}
