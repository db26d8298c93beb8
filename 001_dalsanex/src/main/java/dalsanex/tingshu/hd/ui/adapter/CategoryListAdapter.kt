/*
 * Shows AlbumDetail items as long cards with a cover, title, announcer tag and total play count.
 * BaseSimpleRecyclerAdapter creates holders from ItemAlbumListLongBinding and binds them by
 * position. Each bind loads the cover at a fixed square size, sends an audio_resource exposure
 * report with the row position, and sets a click that opens the detail page through RouterHelper.
 * EventCollector's before-click and after-click calls wrap that navigation.
 */
package dalsanex.tingshu.hd.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.databinding.ItemAlbumListLongBinding
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.utils.RouterHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.tencent.qqlive.module.videoreport.collect.EventCollector

import report.ReportHelper

import app.util.CountFormatter

class CategoryListAdapter : BaseSimpleRecyclerAdapter<AlbumDetail>() {

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemAlbumListLongBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
        return CategoryListViewHolder(binding)
    }

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // Holders of other types are skipped. items[position] expects position to be within the
        // current data.
        if (holder is CategoryListViewHolder) holder.bind(items[position], position)
    }

    inner class CategoryListViewHolder(val binding: ItemAlbumListLongBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(album: AlbumDetail, position: Int) {
            // A null URL clears any in-flight Glide request for this ImageView before the
            // placeholder is set, so a recycled card cannot be overwritten later by a previous
            // album's cover.
            album.coverUrl?.let {
                // The decode size is the card's x215 cover square. The radius comes from
                // corner_tiny and is applied after CenterCrop, so the cropped image is rounded.
                val coverSize = binding.root.context.resources.getDimensionPixelSize(R.dimen.x215)
                Glide.with(binding.root.context)
                    .load(it)
                    .override(coverSize, coverSize)
                    .transform(CenterCrop(), RoundedCorners(binding.root.context.resources.getDimensionPixelSize(R.dimen.corner_tiny)))
                    .placeholder(R.drawable.image_place_holder)
                    .into(binding.cover)
            } ?: run {
                Glide.with(binding.root.context).clear(binding.cover)
                binding.cover.setImageResource(R.drawable.image_place_holder)
            }
            binding.title.text = album.name
            // announcer is shown as given, and a null value leaves the tag empty.
            binding.tag.text = album.announcer
            // The count is shown without any suffix. In the report that follows, null fields such
            // as name become empty strings through orEmpty.
            binding.totalListenCount.text = CountFormatter.formatNumber(album.playCount.toDouble())

            // 埋点
            ReportHelper.getReporter()?.elementReport(
                binding.root, "audio_resource", position,
                hashMapOf(
                    "lr_media_type" to ReportHelper.getMediaType(album.entityType).toString(),
                    "lr_media_id" to album.albumId.toString(),
                    "lr_media_name" to album.name
                ).mapValues { it.value.orEmpty() }
            )

            // Rebound each time, so the click always refers to the album now in this holder.
            binding.root.setOnClickListener { onAlbumClicked(album, it) }
        }

        private fun onAlbumClicked(album: AlbumDetail, view: View) {
            // onViewClickedBefore and onViewClicked wrap the navigation so the collector records
            // the click around it.
            EventCollector.getInstance().onViewClickedBefore(view)
            RouterHelper.goToDetailPage(album.albumId, album.entityType)
            EventCollector.getInstance().onViewClicked(view)
        }
    }

}
