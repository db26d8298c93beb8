/*
 * Feeds a RecyclerView with one row per Announcer, showing the name and a circle-cropped avatar.
 * Each row sends an exposure record when a reporter exists and opens the profile page on tap. The
 * adapter inflates ItemMultipleAuthorsBinding rows and hands each item, with its position, to the
 * holder's bind.
 */
package dalsanex.tingshu.hd.ui.adapter

import report.ReportHelper

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import dalsanex.tingshu.hd.databinding.ItemMultipleAuthorsBinding
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.utils.RouterHelper

import com.bumptech.glide.Glide
import com.evronia.sdk.base.util.TingshuTypeCast
import com.evronia.sdk.model.resource.announcer.Announcer

class MultipleAuthorsAdapter : BaseSimpleRecyclerAdapter<Announcer>() {

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is MultipleAuthorsViewHolder) {
            holder.bind(items[position], position)
        }
    }

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return MultipleAuthorsViewHolder(
            ItemMultipleAuthorsBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
        )
    }

    /**
     * Nested rather than inner, because the row needs nothing from the adapter.
     */
    class MultipleAuthorsViewHolder(viewBinding: ViewBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        private val binding = viewBinding

        fun bind(author: Announcer, position: Int) {
            // Only ItemMultipleAuthorsBinding rows are filled, so a holder built with any other
            // binding is left untouched.
            if (binding is ItemMultipleAuthorsBinding) {
                val reporter = ReportHelper.getReporter()
                if (reporter != null) {
                    // orEmpty turns a null id or name into an empty string, so the map passed to
                    // elementReport holds no null values.
                    reporter.elementReport(binding.root, "anchor_info", position,
                        hashMapOf(
                            "lr_anchor_id" to author.announcerId.toString(),
                            "lr_anchor_name" to author.announcerName
                        ).mapValues { it.value.orEmpty() }
                    )
                }
                binding.nameText.text = author.announcerName
                Glide.with(binding.root.context).load(author.headPic)
                    .circleCrop()
                    .into(binding.avatarImage)

                binding.root.setOnClickListener {
                    RouterHelper.gotoProfilePage(TingshuTypeCast.longParseLong(author.announcerId))
                }
            }
        }
    }
}
