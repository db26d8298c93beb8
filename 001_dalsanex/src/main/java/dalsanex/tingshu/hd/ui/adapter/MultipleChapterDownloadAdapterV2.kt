/*
 * Lists chapter ranges for download, one row per ChapterSelectModel, drawing each as "start-end"
 * with a status icon and a default or selected background. Rows for ranges that are already
 * downloaded or flagged cantDownloadAll are disabled and show an icon, while other rows hide it.
 * Taps go with the bound position to itemClickListener, and the adapter adds no toast or filtering
 * of its own.
 */
package dalsanex.tingshu.hd.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.databinding.ItemMultipleChapterDownloadV2Binding
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.utils.ChapterSelectModel

class MultipleChapterDownloadAdapterV2 : BaseSimpleRecyclerAdapter<ChapterSelectModel>() {

    var itemClickListener: ((model: ChapterSelectModel, position: Int) -> Unit)? = null

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is MultipleChapterDownloadViewHolder) {
            holder.bind(items[position], position)
        }
    }

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return MultipleChapterDownloadViewHolder(
            ItemMultipleChapterDownloadV2Binding.inflate(
                LayoutInflater.from(parent?.context),
                parent,
                false
            )
        )
    }

    inner class MultipleChapterDownloadViewHolder(viewBinding: ViewBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        private val binding = viewBinding

        fun bind(chapterSelectModel: ChapterSelectModel, position: Int) {
            if (binding is ItemMultipleChapterDownloadV2Binding) {
                binding.chapterTitle.text =
                    "${chapterSelectModel.startSection}-${chapterSelectModel.endSection}"

                // downloadCompleted is checked first, so a range that is both completed and
                // cantDownloadAll shows the completed icon. Each branch sets isEnabled and icon
                // visibility, so a recycled row does not carry over the last item's state.
                if (chapterSelectModel.downloadCompleted) {
                    // 已下载
                    binding.root.isEnabled = false
                    binding.downloadIcon.visibility = View.VISIBLE
                    binding.downloadIcon.setBackgroundResource(R.drawable.download_completed_icon)
                } else if (chapterSelectModel.cantDownloadAll) {
                    // 不能下载
                    binding.root.isEnabled = false
                    binding.downloadIcon.visibility = View.VISIBLE
                    binding.downloadIcon.setBackgroundResource(R.drawable.default_vip_tag_icon)
                } else {
                    // 可以下载
                    binding.root.isEnabled = true
                    binding.downloadIcon.visibility = View.GONE
                }
                // The default background is applied first and replaced only when selected, so a
                // recycled row always drops an earlier selected background.
                binding.itemLayout.setBackgroundResource(R.drawable.item_download_chapter_default)
                if (chapterSelectModel.isSelected) {
                    binding.itemLayout.setBackgroundResource(R.drawable.item_download_chapter_selected)
                }
                // Unlike the toast path in the other download list, this calls the listener for
                // every tap the row receives.
                binding.root.setOnClickListener {
                    itemClickListener?.invoke(chapterSelectModel, position)
                }
            }
        }
    }
}
