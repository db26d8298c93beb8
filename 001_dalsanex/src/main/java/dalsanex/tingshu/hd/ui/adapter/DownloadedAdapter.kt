/*
 * Lists downloaded albums with their name, section count, number of downloaded episodes, storage
 * used and cover. The hosting screen sets itemClickListener and actionClickListener. The holder
 * routes root clicks to the first, divider clicks to the second, and cover clicks straight to
 * PlayerHelper.playAlbum. Each bind also sends two exposure reports with the same fields: one on
 * the operate view as delete_resource and one on the row as audio_resource.
 */
package dalsanex.tingshu.hd.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.databinding.ItemChapterDownloadedBinding
import dalsanex.tingshu.hd.model.DownloadedResult
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.utils.PlayerHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.tencent.qqlive.module.videoreport.collect.EventCollector

import report.ReportHelper

import app.util.FileSizeFormatter

class DownloadedAdapter : BaseSimpleRecyclerAdapter<DownloadedResult>() {

    /**
     * Both listeners are optional. While one is null, its click still passes through
     * EventCollector but does nothing else. They are read when the click happens, not at bind
     * time, so setting them after binding still works.
     */
    var itemClickListener: ((result: DownloadedResult, position: Int) -> Unit)? = null
    var actionClickListener: ((result: DownloadedResult, position: Int) -> Unit)? = null

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemChapterDownloadedBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
        return DownloadedViewHolder(binding)
    }

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is DownloadedViewHolder) holder.bind(items[position], position)
    }

    inner class DownloadedViewHolder(val binding: ItemChapterDownloadedBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(downloadInfo: DownloadedResult, position: Int) {
            // A null albumName shows the fixed fallback text instead.
            binding.title.text = "${downloadInfo.albumName ?: "未设置资源名称"}"
            binding.duration.text = "共${downloadInfo.sections}集"
            // A null downloadInfoList counts as zero downloaded episodes.
            binding.info.text = "已下载${downloadInfo.downloadInfoList?.size ?: 0}集"
            binding.state.text = "占用${FileSizeFormatter.format(downloadInfo.bytes)}"
            // corner_medium sets the decode width and height. The rounding radius comes from a
            // separate dimen, corner_downloaded.
            val cornerSize = binding.root.context.resources.getDimensionPixelSize(R.dimen.corner_medium)
            // A null cover is passed as an empty string rather than skipping the load, so every
            // bind still goes through Glide for this view.
            Glide.with(binding.root.context)
                .load(downloadInfo.cover ?: "")
                .override(cornerSize, cornerSize)
                .transform(
                    CenterCrop(),
                    RoundedCorners(binding.root.resources.getDimensionPixelSize(R.dimen.corner_downloaded))
                )
                .placeholder(R.drawable.image_place_holder)
                .into(binding.indicator)
            // A cover tap starts playback directly and never reaches itemClickListener.
            binding.indicator.setOnClickListener { onPlayClicked(downloadInfo, it) }
            // this@DownloadedAdapter is passed so the handlers read the outer adapter's current
            // listeners. The position given to them is the value captured at this bind.
            binding.root.setOnClickListener { onItemClicked(this@DownloadedAdapter, downloadInfo, position, it) }
            // Taps on the divider view are what trigger actionClickListener.
            binding.divider.setOnClickListener { onActionClicked(this@DownloadedAdapter, downloadInfo, position, it) }

            // 埋点
            ReportHelper.getReporter()?.elementReport(
                binding.operate, "delete_resource", position,
                hashMapOf(
                    "lr_media_type" to ReportHelper.getMediaType(downloadInfo.entityType).toString(),
                    "lr_media_id" to downloadInfo.albumId.toString(),
                    "lr_media_name" to downloadInfo.albumName,
                    "lr_module_id" to "0",
                    "lr_module_name" to "已下载"
                ).mapValues { it.value.orEmpty() }
            )
            // Same payload as the report above, but attached to the row root as audio_resource.
            // Both reports use a fixed module id of "0" and the 已下载 module name, and orEmpty turns
            // a null albumName into an empty string.
            ReportHelper.getReporter()?.elementReport(
                binding.root, "audio_resource", position,
                hashMapOf(
                    "lr_media_type" to ReportHelper.getMediaType(downloadInfo.entityType).toString(),
                    "lr_media_id" to downloadInfo.albumId.toString(),
                    "lr_media_name" to downloadInfo.albumName,
                    "lr_module_id" to "0",
                    "lr_module_name" to "已下载"
                ).mapValues { it.value.orEmpty() }
            )
        }

        private fun onPlayClicked(downloadInfo: DownloadedResult, view: View) {
            EventCollector.getInstance().onViewClickedBefore(view)
            // Plays by album id and entity type, with both boolean options passed as false.
            PlayerHelper.playAlbum(downloadInfo.albumId, downloadInfo.entityType, false, false)
            EventCollector.getInstance().onViewClicked(view)
        }

        private fun onItemClicked(adapter: DownloadedAdapter, downloadInfo: DownloadedResult, position: Int, view: View) {
            // The listener call sits between the collector's before and after click hooks, as in
            // the other two handlers.
            EventCollector.getInstance().onViewClickedBefore(view)
            adapter.itemClickListener?.invoke(downloadInfo, position)
            EventCollector.getInstance().onViewClicked(view)
        }

        private fun onActionClicked(adapter: DownloadedAdapter, downloadInfo: DownloadedResult, position: Int, view: View) {
            EventCollector.getInstance().onViewClickedBefore(view)
            adapter.actionClickListener?.invoke(downloadInfo, position)
            EventCollector.getInstance().onViewClicked(view)
        }
    }

}
