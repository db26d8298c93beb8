/*
 * Lists chapter ranges for selection, with an ascending flag that changes both how each range
 * label is built and which index the click listener receives. bind orders the two bounds through
 * ResourceOrderHelper.selectOrderedIndex. On tap, it maps the adapter position through
 * ResourceOrderHelper.mapChapterIndex with the full items list. Completed ranges only show a toast
 * and never reach the listener.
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
import dalsanex.tingshu.hd.utils.ResourceOrderHelper

class MultipleChapterSelectAdapter : BaseSimpleRecyclerAdapter<ChapterSelectModel>() {
    var itemClickListener: ((model: ChapterSelectModel, position: Int) -> Unit)? = null

    /**
     * Read at bind time and again at tap time. setAscending does not notify the adapter, so rows
     * already on screen keep their labels until they are rebound.
     */
    private var ascending = true

    fun setAscending(ascending: Boolean) {
        this.ascending = ascending
    }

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

    inner class MultipleChapterDownloadViewHolder(viewBinding: ViewBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        private val binding = viewBinding

        fun bind(chapterSelectModel: ChapterSelectModel, position: Int) {
            if (binding is ItemMultipleChapterDownloadBinding) {
                // start and end come from the same call with startSection and endSection in
                // opposite argument order, so both bounds follow one ordering rule for the current
                // ascending value.
                val start = ResourceOrderHelper.selectOrderedIndex(
                    ascending,
                    chapterSelectModel.startSection,
                    chapterSelectModel.endSection
                )

                val end = ResourceOrderHelper.selectOrderedIndex(
                    ascending,
                    chapterSelectModel.endSection,
                    chapterSelectModel.startSection
                )

                binding.titleText.text = "$start-$end"
                binding.root.setOnClickListener {
                    if (chapterSelectModel.downloadCompleted) {
                        ToastUtils.showToastWithDuration("已全部下载", 2000)
                    } else {
                        // The listener gets this mapped index rather than the raw adapter
                        // position, together with the unchanged model.
                        val correctPosition = ResourceOrderHelper.mapChapterIndex(
                            ascending,
                            position,
                            items
                        )
                        itemClickListener?.invoke(chapterSelectModel, correctPosition)
                    }
                }
                binding.contentLayout.visibility =
                    if (chapterSelectModel.isSelected) View.VISIBLE else View.GONE
            }
        }
    }
}
