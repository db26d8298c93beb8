/*
 * Backs a list of chapter ranges offered for download, with one row per ChapterSelectModel. A tap
 * either reports the range through itemClickListener or, when the range is already fully
 * downloaded, only shows a toast. Selection state lives in the models, and the adapter only
 * reflects it on bind.
 */
package dalsanex.tingshu.hd.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.databinding.ItemMultipleChapterDownloadBinding
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.utils.ChapterSelectModel

/**
 * Shows chapter ranges as "start-end" in list order. The selected range is drawn by making
 * contentLayout visible.
 */
class MultipleChapterDownloadAdapter : BaseSimpleRecyclerAdapter<ChapterSelectModel>() {

    /**
     * The owner sets this to receive the tapped model and the position it was bound at. While it
     * is null, taps on ranges not yet downloaded do nothing.
     */
    var itemClickListener: ((model: ChapterSelectModel, position: Int) -> Unit)? = null

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is MultipleChapterDownloadViewHolder) {
            holder.bind(items[position], position)
        }
    }

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return MultipleChapterDownloadViewHolder(
            ItemMultipleChapterDownloadBinding.inflate(
                LayoutInflater.from(parent?.context),
                parent,
                false
            )
        )
    }

    /**
     * Inner so the click handler can read itemClickListener at tap time, which picks up a listener
     * set after binding.
     */
    inner class MultipleChapterDownloadViewHolder(viewBinding: ViewBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        private val binding = viewBinding

        fun bind(chapterSelectModel: ChapterSelectModel, position: Int) {
            if (binding is ItemMultipleChapterDownloadBinding) {
                binding.titleText.text =
                    "${chapterSelectModel.startSection}-${chapterSelectModel.endSection}"
                binding.root.setOnClickListener {
                    if (chapterSelectModel.downloadCompleted) {
                        ToastUtils.showToastWithDuration("已全部下载", 2000)
                    } else {
                        itemClickListener?.invoke(chapterSelectModel, position)
                    }
                }
                // Set both ways on every bind, so a recycled row never keeps the previous range's
                // selected look.
                binding.contentLayout.visibility =
                    if (chapterSelectModel.isSelected) View.VISIBLE else View.GONE
            }
        }
    }
}
