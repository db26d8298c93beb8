/*
 * Binds an album's chapters into RecyclerView rows. Each row shows the chapter number, the title,
 * the listening progress, a playing highlight and one action button whose meaning depends on
 * purchase and download state. The adapter keeps album and price data for ChapterPayChecker and
 * recomputes it whenever the item list or the album info changes. Each holder's bindDownloadState
 * builds a download task per chapter and records the task id in chapterInfoMap, so
 * onDownloadProgress, keyed by that id, can find the row and send a payload refresh. Payload binds
 * redraw only the status text and download state, while full binds also redo titles, reports and
 * the playing highlight.
 */
package dalsanex.tingshu.hd.ui.adapter

import android.graphics.Color
import android.graphics.ColorFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.download2.ChapterPathSource
import app.util.TimeFormatter
import com.evronia.sdk.base.report.constant.PlayerState
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.databinding.ItemChapterListBinding
import dalsanex.tingshu.hd.model.ChapterDownloadProgress
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import dalsanex.tingshu.hd.ui.settings.SettingsHelper
import dalsanex.tingshu.hd.utils.ChapterPayChecker
import dalsanex.tingshu.hd.utils.DownloadHelper
import dalsanex.tingshu.hd.views.CommonFastClickListener
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.R
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.model.payment.CommodityPrice
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import listener.ChapterClickListener
import report.ReportHelper

class ChapterListAdapter : BaseSimpleRecyclerAdapter<ChapterInfo>() {
    var clickListener: ChapterClickListener? = null
    private var albumDetail: AlbumDetail? = null
    private var commodityPrice: CommodityPrice? = null
    /**
     * Section number treated as playing; -1 means none has been set yet, which initPlayingSection
     * relies on.
     */
    private var playingSection = -1
    /**
     * Decides per chapter whether the VIP lock or the single-purchase lock applies, from the
     * album, price and chapter lists handed over in updateChapters.
     */
    private var purchaseChecker = ChapterPayChecker()
    /**
     * Latest progress per download task id. Entries are removed on completion so only unfinished
     * downloads are kept here.
     */
    private val downloadProgressMap = ConcurrentHashMap<Int, ChapterDownloadProgress>()
    /**
     * Maps a download task id back to the chapter last bound with it, so that a progress callback
     * carrying only the id can locate the adapter row.
     */
    private val chapterInfoMap = ConcurrentHashMap<Int, ChapterInfo>()

    /**
     * Stores new album and price data and recomputes lock state over the current items before
     * redrawing every row. With an empty list only the fields change, and the checker is updated
     * on the next setItems or addItems.
     */
    fun updateAlbumInfo(albumDetail: AlbumDetail?, commodityPrice: CommodityPrice?) {
        this.albumDetail = albumDetail
        this.commodityPrice = commodityPrice
        if (items.isNotEmpty()) {
            updateChapters(items)
            notifyDataSetChanged()
        }
    }

    /**
     * Keys in both maps come from task.id in bindDownloadState, so the position passed here must
     * be that key, not an adapter position. Completed entries are dropped so a later bind reads
     * the task's own status. A key whose chapter was never bound has no chapterInfoMap entry, and
     * then the whole list is refreshed.
     */
    fun onDownloadProgress(position: Int, chapterDownloadProgress: ChapterDownloadProgress) {
        if (chapterDownloadProgress.status == StatusUtil.Status.COMPLETED) {
            downloadProgressMap.remove(position)
        } else {
            downloadProgressMap.put(position, chapterDownloadProgress)
        }
        val chapterInfo = chapterInfoMap.get(position)
        // Looks the chapter up by equality in the current items. If the chapter is not found, or
        // it was never bound, the result is -1.
        val firstSimilarityPosition = chapterInfo?.let { items?.indexOf(it) } ?: -1
        if(firstSimilarityPosition==-1){
            notifyDataSetChanged()
        }else{
            // Passes the chapter as payload so onBindViewHolder takes the partial path and redraws
            // only status text and download state.
            notifyItemChanged(firstSimilarityPosition, chapterInfo)
        }

    }

    /**
     * Sets the playing section only once: after the first non -1 value it is kept, and later
     * changes must go through updatePlayingSection.
     */
    fun initPlayingSection(playingSection: Int) {
        if (this.playingSection == -1) {
            this.playingSection = playingSection
        }
    }

    /**
     * Moves the highlight only when the shown album matches the player's current chapter by
     * albumId and entityType. It uses the current section, falling back to the given position when
     * the player has no chapter. It does not notify the adapter, so callers must refresh rows
     * themselves.
     */
    fun updatePlayingSection(albumDetail: AlbumDetail?, position: Int) {
        val currentChapterInfo = OpenSDK.playApi().currentChapterInfo
        if (albumDetail?.albumId == currentChapterInfo?.albumId && albumDetail?.entityType == currentChapterInfo?.entityType) {
            playingSection = currentChapterInfo?.section ?: position
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        // An empty payload list means a full bind through the base adapter, which ends in
        // bindDataViewHolder and holder.bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // 局部刷新
        val chapterHolder = holder as? ChapterListViewHolder
        // Partial refresh skips title, reporting and playing state, and re-reads listening
        // progress and download status for this row only.
        val chapterInfo = items[position]
        chapterHolder?.refreshStatus(chapterInfo)
        chapterHolder?.bindDownloadState(chapterInfo, position)
        }
        // Runs for both full and partial binds so the event collector sees every bind.
        EventCollector.getInstance().onRecyclerBindViewHolder(holder, position, payloads,getItemId(position))
    }

    override fun addItems(items: List<ChapterInfo>?) {
        // Passes the new list to the checker before the base class appends it, so lock state
        // exists when the rows bind.
        updateChapters(items, items)
        super.addItems(items)
    }

    override fun setItems(items: List<ChapterInfo>?) {
        // Recomputes lock state from the replacement list before the base class takes it.
        updateChapters(items)
        super.setItems(items)
    }

    private fun isVip(): Boolean {
        // A missing album counts as not VIP.
        return albumDetail?.vipLibrary ?: false
    }

    private fun updateChapters(vararg chapterLists: List<ChapterInfo>?) {
        // Spreads the vararg lists into an array so the checker receives every list in one call.
        purchaseChecker.setCanBuysChapters(albumDetail, commodityPrice, arrayOf(*chapterLists))
    }

    fun setChapterListClickListener(iChapterListClickListener: ChapterClickListener) {
        clickListener = iChapterListClickListener
    }

    /**
     * Builds a task from the chapter key plus the album, entity type, resource and section of the
     * chapter. The task id from this call is the key shared by both maps.
     */
    private fun createDownloadTask(chapterInfo: ChapterInfo): DownloadTask {
        val key = DownloadHelper.instance.getChapterKey(chapterInfo)
        val extras = ChapterPathSource(chapterInfo.albumId, chapterInfo.entityType, chapterInfo.resourceId, chapterInfo.section)
        return DownloadHelper.instance.createTask("", key, 100, extras)
    }

/**
 * Rows whose holder is not a ChapterListViewHolder are left unbound.
 */
override fun bindDataViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val chapterHolder = holder as? ChapterListViewHolder
        if (chapterHolder != null) {
            val chapterInfo = items[position]
            chapterHolder.bind(chapterInfo, position)
        }

    }

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {

        return ChapterListViewHolder(
            ItemChapterListBinding.inflate(
                LayoutInflater.from(parent?.context),
                parent,
                false
            )
        )
    }




    inner class ChapterListViewHolder(private val viewBinding: ItemChapterListBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        init {
            // Tints the Lottie animation once per holder, not once per bind, because the callback
            // stays on the view.
            initLottieColor()
        }

        private fun initLottieColor() {
            // 1. 使用 post 确保在 View 绘制完成后执行
            viewBinding.animationView.post {
                val context = viewBinding.root.context
                val targetColor =
                   ContextCompat.getColor(
                        context,
                       com.evronia.sdk.R.color.audio_player_animation_view
                    )

                // 2. 在这里调用核心染色代码
                viewBinding.animationView.addValueCallback(
                    KeyPath("**"),
                    LottieProperty.COLOR_FILTER,
                    LottieValueCallback<ColorFilter>(SimpleColorFilter(targetColor))
                )
            }
        }

        /**
         * Picks one of four states. It shows finished when a record exists and lastRecordTime is
         * within 3 of audioLength, as with 120 against 121. It shows the position reached when a
         * record exists but is further off, as with 60 against 300. It shows the total length when
         * nothing was recorded but a length is known, and shows nothing otherwise.
         */
        private fun bindStatusText(binding: ItemChapterListBinding, chapterInfo: ChapterInfo) {
            if (chapterInfo.lastRecordTime > 0 && abs(chapterInfo.lastRecordTime - chapterInfo.audioLength) < 3) {
                with(binding) {
                    sizeText.text = "已听完"
                    statusImage.setImageResource(R.drawable.ic_is_listen_finish)
                    statusImage.visibility = View.VISIBLE
                }
            } else if (chapterInfo.lastRecordTime > 0) {
                with(binding) {
                    sizeText.text = "听至" + TimeFormatter.formatTime(chapterInfo.lastRecordTime.toInt())
                    statusImage.visibility = View.GONE
                }
            } else if (chapterInfo.audioLength > 0) {
                with(binding) {
                    sizeText.text = TimeFormatter.formatTime(chapterInfo.audioLength.toInt()).trim()
                    statusImage.setImageDrawable(SkinManager.getDrawable(statusImage.context, R.drawable.ic_close))
                    statusImage.visibility = View.VISIBLE
                }
            } else {
                with(binding) {
                    sizeText.text = ""
                    statusImage.visibility = View.GONE
                }
            }
        }

        /**
         * Full bind of a row: text, divider, report, row click, playing highlight, VIP cover and
         * then the action button. The action button path depends on the strict low-performance
         * setting.
         */
        fun bind(chapterInfo: ChapterInfo, position: Int) {
            viewBinding.timeText.text = chapterInfo.section.toString()
            viewBinding.titleText.text = chapterInfo.sectionName
            // Hides the divider under the last data row only.
            viewBinding.divider.visibility = if(position != dataCount - 1) View.VISIBLE else View.GONE

            bindStatusText(viewBinding, chapterInfo)
            ReportHelper.reporter?.elementReport(
                viewBinding.root, "audio_content", position, hashMapOf(
                    "lr_media_type" to ReportHelper.mediaType(chapterInfo.entityType).toString(),
                    "lr_media_id" to chapterInfo.albumId.toString(),
                    "lr_media_name" to albumDetail?.name,
                    "lr_audio_contentid" to chapterInfo.resourceId.toString(),
                    "lr_audio_contentname" to chapterInfo.sectionName,
                ).mapValues { it.value.orEmpty() }
            )

            // The row click captures this chapter and position at bind time, so rebinding replaces
            // it with fresh values.
            setRootClickListener { view ->
                handleItemClick(this@ChapterListAdapter, chapterInfo, position, view)
            }

            // 当前播放的章节
            val current = OpenSDK.playApi().currentChapterInfo
            // The chapter counts as playing only when both albumId and resourceId match the
            // player's current chapter. The highlight color itself follows playingSection inside
            // updatePlayingState.
            if (current != null) {
                if (current.albumId == chapterInfo.albumId) {
                    updatePlayingState(current.resourceId == chapterInfo.resourceId, chapterInfo.section)
                } else {
                    updatePlayingState(false, chapterInfo.section)
                }
            } else {
                updatePlayingState(false, chapterInfo.section)
            }

            // Shows the cover badge only for chapters that are not free in a VIP-library album.
            viewBinding.coverImage.visibility = if (isVip() && !chapterInfo.isFree) View.VISIBLE else View.GONE
            // In strict low-performance mode the button always shows and reflects download state.
            // Otherwise it appears only for locked chapters, and no download task is built here.
            if(SettingsHelper.isLowPerformanceStrict()){
                bindDownloadState(chapterInfo,position)
                viewBinding.contentLayout.visibility =View.VISIBLE

            }else{

                val (iconRes, iconType) = when {
                    // The VIP lock is checked before the single-purchase lock, so a chapter
                    // matching both shows the VIP entrance.
                    purchaseChecker.isVipEffectLocked(chapterInfo) -> {
                        viewBinding.contentLayout.visibility = View.VISIBLE
                        viewBinding.playImage.background =
                            SkinManager.getDrawable(viewBinding.playImage.context, R.drawable.ic_vip_zhuanshu)
                        "vip_entrance" to 1
                    }

                    purchaseChecker.isChapterLocked(chapterInfo) -> {
                        viewBinding.contentLayout.visibility = View.VISIBLE
                        viewBinding.playImage.setBackgroundResource(R.drawable.ic_single_purchase_entrance)
                        "single_buy_entrance" to 2
                    }

                    else -> {
                        viewBinding.contentLayout.visibility = View.GONE
                        "download_button" to 0
                    }
                }

                ReportHelper.reporter?.elementReport(
                    viewBinding.contentLayout, iconRes, position, hashMapOf(
                        "lr_media_type" to ReportHelper.mediaType(chapterInfo.entityType).toString(),
                        "lr_media_id" to chapterInfo.albumId.toString(),
                        "lr_media_name" to albumDetail?.name,
                        "lr_audio_contentid" to chapterInfo.resourceId.toString(),
                        "lr_audio_contentname" to chapterInfo.sectionName,
                    ).mapValues { it.value.orEmpty() }
                )

                // Passes a null task, so a type 0 click from this path finds no task and calls no
                // listener.
                setItemClick(chapterInfo, null, iconType)
            }

        }

        fun bindDownloadState(chapterInfo: ChapterInfo, position: Int) {
            // A new task object is built on every bind, and its status and id are read from it.
            val task = createDownloadTask(chapterInfo)
            val progress = DownloadHelper.instance.getTaskProgress(task)
            // Registers the id so that later progress callbacks for this task can reach this row.
            chapterInfoMap.put(task.id, chapterInfo)
            val downloadProgress = downloadProgressMap.get(task.id)

            // Order decides the button. Lock states win over any download status, and then
            // RUNNING, PENDING and COMPLETED follow. The Triple holds a progress-bar flag, the
            // report element name and the click type used in setItemClick.
            val (isShowProgress, iconRes, iconType) = when {
                purchaseChecker.isVipEffectLocked(chapterInfo) -> {
                    viewBinding.playImage.background =
                        SkinManager.getDrawable(viewBinding.playImage.context, R.drawable.ic_vip_zhuanshu)
                    Triple( 0, "vip_entrance", 1)
                }

                purchaseChecker.isChapterLocked(chapterInfo) -> {
                    viewBinding.playImage.setBackgroundResource(R.drawable.ic_single_purchase_entrance)
                    Triple( 0, "single_buy_entrance", 2)
                }

                progress.status == StatusUtil.Status.RUNNING -> {

                    // Uses the last progress pushed through onDownloadProgress, or 0 before any
                    // arrives.
                    val progress = downloadProgress?.progress ?: 0
                    // At 100 or more the bar is hidden while the click type stays 3. For example,
                    // 40 keeps the bar visible at 40, and 100 hides it.
                    val runningType = if (progress >= 100) {
                        0
                    } else {
                        3
                    }
                    Log.d("DownloadHelper===", " running pos=${position}")
                    viewBinding.progressBar.setProgress(progress)
                    viewBinding.playImage.background =
                        SkinManager.getDrawable(viewBinding.playImage.context, R.drawable.ic_free)
                    Triple( runningType, "download_button", 3)
                }

                progress.status == StatusUtil.Status.PENDING -> {

                    viewBinding.playImage.background =
                        SkinManager.getDrawable(viewBinding.playImage.context, R.drawable.ic_free)
                    Triple( 0, "download_button", 4)
                }

                progress.status == StatusUtil.Status.COMPLETED -> {
                    val localFile: File? = task.file
                    val absoluteFilePath: String =
                        localFile?.absolutePath ?: ""
                    // Stores the downloaded file's path on the chapter as playUrl. When the task
                    // has no file, an empty path is stored instead.
                    chapterInfo.putExtras("playUrl",absoluteFilePath)
                    // 已下载
                    viewBinding.playImage.background =
                        SkinManager.getDrawable(viewBinding.playImage.context, R.drawable.ic_downloaded)
                    Triple( 0, "delete_button", 5)
                }

                else -> {

                    viewBinding.playImage.background =
                        SkinManager.getDrawable(viewBinding.playImage.context, R.drawable.ic_free)

                    Triple( 0, "download_button", 0)
                }
            }
            ReportHelper.reporter?.elementReport(
                viewBinding.contentLayout, iconRes, position, hashMapOf(
                    "lr_media_type" to ReportHelper.mediaType(chapterInfo.entityType).toString(),
                    "lr_media_id" to chapterInfo.albumId.toString(),
                    "lr_media_name" to albumDetail?.name,
                    "lr_audio_contentid" to chapterInfo.resourceId.toString(),
                    "lr_audio_contentname" to chapterInfo.sectionName,
                ).mapValues { it.value.orEmpty() }
            )

            // Replaces the button click with one bound to this task and state.
            setItemClick(chapterInfo, task, iconType)
                // Only a running download below 100 shows the progress bar, and every other branch
                // hides it.
                viewBinding.progressBar.visibility =   if(isShowProgress==0){  View.GONE
                } else {View.VISIBLE}
        }

        private fun updatePlayingState(isPlaying: Boolean, section: Int) {
            // The highlight follows playingSection alone. The animation part also needs isPlaying
            // and the low-performance setting to be true.
            if (playingSection == section) {
                // Playing row text uses a fixed literal color instead of a skin color.
                viewBinding.timeText.setTextColor(Color.parseColor("#FE6C35"))
                viewBinding.titleText.setTextColor(Color.parseColor("#FE6C35"))
                if(SettingsHelper.isLowPerformance()) {
                    //优化动效播放,打开才进行动画播放,
                    viewBinding.animationView.setVisibility(if (isPlaying) View.VISIBLE else View.GONE)
                    if (isPlaying) {
                        viewBinding.timeText.setVisibility(View.INVISIBLE)
                        // The animation runs only when the player is actually playing, and is
                        // stopped while paused or in other states.
                        if(OpenSDK.playApi().getPlayState()==PlayerState.PLAYER_PLAY){
                            viewBinding.animationView.playAnimation()
                        }else{
                            viewBinding.animationView.cancelAnimation()
                        }

                    }else{
                        viewBinding.timeText.setVisibility(View.VISIBLE)
                        viewBinding.animationView.cancelAnimation()
                    }
                }else{
                    viewBinding.animationView.setVisibility(View.GONE)
                    viewBinding.timeText.setVisibility(View.VISIBLE)
                    viewBinding.animationView.cancelAnimation()
                }
            } else {
                // Rows that are not playing return to skin colors and the visible number, and the
                // animation is stopped so recycled holders carry no leftover motion.
                viewBinding.animationView.setVisibility(View.GONE)
                viewBinding.timeText.setVisibility(View.VISIBLE)
                viewBinding.timeText.setTextColor(
                    SkinManager.getColor(
                        viewBinding.timeText.context,
                        R.color.color_ffffff
                    )
                )
                viewBinding.titleText.setTextColor(
                    SkinManager.getColor(
                        viewBinding.titleText.context,
                        R.color.color_ffffff
                    )
                )

                viewBinding.animationView.cancelAnimation()
            }
        }

        /**
         * Click types: 1 pays VIP, 2 pays for the chapter, 3 shows a downloading toast, 4 only
         * logs, 5 deletes, and anything else downloads. Types 5 and 0 need a task; with a null
         * task nothing is called.
         */
        private fun setItemClick(chapterInfo: ChapterInfo, task: DownloadTask?, iconType: Int) {
            viewBinding.contentLayout.setOnClickListener(object : CommonFastClickListener() {
                override fun onFastClick(view: View) {
                    TLOG.d("DownloadHelper===", " iconShowType=${iconType}")
                    when (iconType) {
                        1 -> {
                            clickListener?.onPayVip(chapterInfo)
                        }
                        2 -> {
                            clickListener?.onPayRes(chapterInfo)
                        }
                        3 -> {
                            ToastUtils.showToastWithDuration("正在下载中...",2000)

                        }
                        4->{
                            Log.d("DownloadHelper===", " StatusUtil.Status.PENDINGE")
                        }
                        5->{
                            task?.let {
                                clickListener?.onDelete(chapterInfo,it)
                            }
                        }
                        else -> {
                            task?.let {
                                clickListener?.onDownload(chapterInfo,it)
                            }
                        }
                    }
                }
            })
        }
        /**事件上报*/
        private fun handleItemClick(adapter: ChapterListAdapter, chapterInfo: ChapterInfo, position: Int, view: View) {
            // Brackets the listener call with before and after collector events so the click is
            // recorded around the item handler.
            com.tencent.qqlive.module.videoreport.collect.EventCollector.getInstance().onViewClickedBefore(view)
            adapter.clickListener?.onItemClick(view, chapterInfo, position)
            EventCollector.getInstance().onViewClicked(view)
        }

        private fun setRootClickListener(listener: View.OnClickListener) {
            // Wraps the given listener so the row click goes through
            // CommonFastClickListener.onFastClick.
            viewBinding.root.setOnClickListener(object : CommonFastClickListener() {
                override fun onFastClick(view: View) {
                    listener.onClick(view)
                }
            })
        }

        /**
         * Same four-state rule as bindStatusText, applied to this holder's own binding, and a null
         * chapter leaves the row unchanged. Used by the payload path in onBindViewHolder.
         */
        fun refreshStatus(chapterInfo: ChapterInfo?) {
           chapterInfo?.let { chapterInfo->
                if (chapterInfo.lastRecordTime > 0 && abs(chapterInfo.lastRecordTime - chapterInfo.audioLength) < 3) {
                    with(viewBinding) {
                        sizeText.text = "已听完"
                        statusImage.setImageResource(R.drawable.ic_is_listen_finish)
                        statusImage.visibility = View.VISIBLE
                    }
                } else if (chapterInfo.lastRecordTime > 0) {
                    with(viewBinding) {
                        sizeText.text = "听至" + TimeFormatter.formatTime(chapterInfo.lastRecordTime.toInt())
                        statusImage.visibility = View.GONE
                    }
                } else if (chapterInfo.audioLength > 0) {
                    with(viewBinding) {
                            sizeText.text = TimeFormatter.formatTime(chapterInfo.audioLength.toInt()).trim()
                            statusImage.setImageDrawable(SkinManager.getDrawable(statusImage.context, R.drawable.ic_close))
                            statusImage.visibility = View.VISIBLE
                    }
                } else {
                    with(viewBinding) {
                        sizeText.text = ""
                        statusImage.visibility = View.GONE
                    }
                }
            }
        }
    }
}
