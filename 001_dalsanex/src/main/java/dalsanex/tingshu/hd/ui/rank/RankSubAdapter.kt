/*
 * Binds album details into a grid of album cards. Each bind loads a rounded, center-cropped cover,
 * shows the first announcer name, the title and a formatted play count, and routes taps to the
 * detail page. A companion helper formats announcer strings, and a diff callback compares two
 * album lists by album id.
 */
package dalsanex.tingshu.hd.ui.rank

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.databinding.ItemAlbumListLongBinding
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.utils.RouterHelper

import app.util.CountFormatter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.evronia.sdk.model.resource.album.AlbumDetail

class RankSubAdapter :
    BaseSimpleRecyclerAdapter<AlbumDetail>() {
    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is ResourceListViewHolder) {
            val coverUrl = getItems()[position]?.coverUrl ?: ""
            // Glide resizes the cover to a square of the px206 dimension, then crops it and rounds
            // it with the px24 radius.
            val size = holder.binding.root.context.resources.getDimensionPixelSize(R.dimen.px206)
            Glide.with(holder.binding.root.context).load(coverUrl).override(size, size)
                .transform(
                    CenterCrop(),
                    RoundedCorners(holder.binding.root.context.resources.getDimensionPixelSize(R.dimen.px24))
                )
                .placeholder(R.drawable.res_default_rectangle)
                .into(holder.binding.cover)
            holder.binding.tag.text = formatAnnouncer(holder.itemView.context, getItems()[position]?.announcer)
            holder.binding.title.text = getItems()[position]?.name
            holder.binding.totalListenCount.text = CountFormatter.formatNumber(getItems()[position].playCount.toDouble())
            // The listener captures the position but reads the item again at click time, so it
            // uses the list as it is when tapped.
            holder.binding.root.setOnClickListener {
                RouterHelper.goToDetailPage(getItems()[position].albumId, getItems()[position].entityType)
            }
        }
    }

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        val binding = ItemAlbumListLongBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
        return ResourceListViewHolder(binding)
    }

    companion object {
        /**
         * Returns the default order name for null or empty input. Otherwise it returns the text
         * before the first full-width comma, so "A，B" gives "A".
         */
        fun formatAnnouncer(ctx: Context, announcer: String?): String {
            if (announcer.isNullOrEmpty()) {
                return ctx.getString(R.string.order_default_name)
            }
            val announcerNameArr = announcer.split("，")
            return if (announcerNameArr.isNotEmpty()) {
                announcerNameArr[0]
            } else {
                ctx.getString(R.string.order_default_name)
            }
        }
    }

    /**
     * Holds the old and new list snapshots, which DiffUtil reads by index through the methods
     * below.
     */
    class ItemDiffCallback(private var oldData: List<AlbumDetail>, private var newData: List<AlbumDetail>) :
        DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldData.size
        }

        override fun getNewListSize(): Int {
            return newData.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldData[oldItemPosition].albumId == newData[newItemPosition].albumId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Contents count as equal on album id alone, so other field changes for the same album
            // are not reported as changes.
            return oldData[oldItemPosition].albumId == newData[newItemPosition].albumId
        }
    }
}
