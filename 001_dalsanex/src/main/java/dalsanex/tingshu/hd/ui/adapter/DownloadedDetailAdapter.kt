/*
 * Lists an album's downloaded chapters in a RecyclerView, showing each chapter's name and
 * formatted size and highlighting the chapter that is currently playing. Tapping a row first
 * reports it through clickCallback and then either toggles play/pause for the playing chapter or
 * starts a playlist built from every item's local file. Tapping the divider view hands the item to
 * deleteCallback unless it is the playing chapter. Playlist order follows the album's cached
 * detail: when its order flag is false, the list is reversed and the start index is mirrored.
 */
package dalsanex.tingshu.hd.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.util.FileSizeFormatter

import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.databinding.ItemChapterDownloadedDetailBinding
import dalsanex.tingshu.hd.model.DownloadInfo
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import dalsanex.tingshu.hd.utils.DownloadHelper
import dalsanex.tingshu.hd.utils.PurchaseUtils

import com.evronia.sdk.OpenSDK
import com.evronia.sdk.R
import com.evronia.sdk.base.extension.setAlbumCover
import com.evronia.sdk.base.extension.setAlbumName
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.core.db.AppDataBaseManager
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.tencent.qqlive.module.videoreport.collect.EventCollector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadedDetailAdapter : BaseSimpleRecyclerAdapter<DownloadInfo>() {

    /**
     * Invoked on a row tap with the item and the position captured at bind time, before goPlay
     * runs.
     */
    var clickCallback: ((DownloadInfo, Int) -> Unit)? = null

    /**
     * Invoked from the divider tap only when deletion is allowed; the adapter itself removes
     * nothing from items.
     */
    var deleteCallback: ((DownloadInfo, Int) -> Unit)? = null

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return DownloadedDetailViewHolder(
            ItemChapterDownloadedDetailBinding.inflate(
                LayoutInflater.from(parent?.context),
                parent, false
            )
        )
    }

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        when (holder) {
            is DownloadedDetailViewHolder -> { holder.bind(items[position], position) }
        }
    }

    inner class DownloadedDetailViewHolder(val binding: ItemChapterDownloadedDetailBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(downloadInfo: DownloadInfo, position: Int) {
            binding.title.text = downloadInfo.chapterName
            binding.desc.text = FileSizeFormatter.format(downloadInfo.bytesCount)

            // Listeners are set again on every bind, replacing those left from the holder's
            // previous item.
            binding.root.setOnClickListener { view ->
                EventCollector.getInstance().onViewClickedBefore(view)
                clickCallback?.invoke(downloadInfo, position)
                goPlay(downloadInfo, position)
                EventCollector.getInstance().onViewClicked(view)
            }
            // The highlight is decided only at bind time, so the color changes only when the row
            // is bound again.
            if (PurchaseUtils.isPlayingResource(downloadInfo.albumId, downloadInfo.entityType, downloadInfo.chapterId)) {
                binding.title.setTextColor(Color.parseColor("#fe6c35"))
            } else {
                binding.title.setTextColor(SkinManager.getColor(binding.title.context, R.color.color_ffffff))
            }
            binding.divider.setOnClickListener { view ->
                EventCollector.getInstance().onViewClickedBefore(view)
                // Deletion is allowed when nothing is playing or another chapter is playing;
                // otherwise a toast says the current chapter is playing and cannot be deleted.
                if (OpenSDK.playApi().currentChapterInfo == null || !PurchaseUtils.isPlayingResource(downloadInfo.albumId, downloadInfo.entityType, downloadInfo.chapterId)) {
                    deleteCallback?.invoke(downloadInfo, position)
                } else {
                    ToastUtils.showToast("当前章节正在播放，不能删除")
                }
                EventCollector.getInstance().onViewClicked(view)
            }
        }
    }

    private fun goPlay(downloadInfo: DownloadInfo, position: Int) {
        // Tapping the chapter that is already playing pauses or resumes it instead of rebuilding
        // the playlist.
        if (PurchaseUtils.isPlayingResource(downloadInfo.albumId, downloadInfo.entityType, downloadInfo.chapterId)) {
            OpenSDK.playApi().playOrPause()
            return
        }
        val list = mutableListOf<MediaItem<*>>()
        // Each path comes from a download task rebuilt from the same key fields as the item, so
        // list indices match items one to one; a null file gives a null path.
        items.forEach { info ->
            list.add(MediaItem(DownloadHelper.createTask("",
                DownloadHelper.buildResourceKey(info.albumId, info.entityType, info.chapterId, info.chapterName?:"", info.chapterSection), 100, null).file?.absolutePath, 2, ChapterInfo(0).apply {
                    resourceId = info.chapterId
                    albumId = info.albumId
                    entityType = info.entityType
                    sectionName = info.chapterName
                    section = info.chapterSection
                    isFree = info.isFree
                    info.audioLength?.let {
                        audioLength = it.toLong()
                    }
                }).apply {
                    setAlbumCover(info.cover)
                    setAlbumName(info.name)
                }
            )
        }
        // The database query runs on the IO dispatcher, and playback is switched back to Main.
        CoroutineScope(Dispatchers.IO).launch {
            //查询专辑详情表中是否有缓存具有专辑的信息
            val detailBean: AlbumDetail? =
                AppDataBaseManager.getAppDatabase().getAlbumDetailDao()
                    ?.queryDetail(downloadInfo.albumId, downloadInfo.entityType)

            // A missing detail row counts as true, so the list keeps the adapter's order.
            val isZX = detailBean?.order ?: true

            if (!isZX) {
                list.reverse()
            }
            withContext(Dispatchers.Main) {
                // For example, with 5 items and tapped position 1, the reversed list holds that
                // chapter at index 5 - 1 - 1 = 3.
                OpenSDK.playApi().play(list, if (isZX) position else list.size - 1 - position)
            }
        }
    }
}
