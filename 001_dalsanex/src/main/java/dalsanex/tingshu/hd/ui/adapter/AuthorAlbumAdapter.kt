/*
 * Shows AlbumDetail items as rows with a rounded cover, a title and a play count.
 * BaseSimpleRecyclerAdapter drives createDataViewHolder and bindDataViewHolder. Each bind fills
 * the row, sends an exposure report with the row position, and wires a click that opens the
 * album's detail page through RouterHelper. That navigation sits between EventCollector's
 * before-click and after-click calls.
 */
package dalsanex.tingshu.hd.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.databinding.ItemAuthorAlbumListBinding
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.utils.RouterHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.tencent.qqlive.module.videoreport.collect.EventCollector

import report.ReportHelper

import app.util.CountFormatter

class AuthorAlbumAdapter : BaseSimpleRecyclerAdapter<AlbumDetail>() {

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemAuthorAlbumListBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
        return AuthorAlbumViewHolder(binding)
    }

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // Holders of any other type are left unbound. items[position] expects position to be a
        // valid index into the current data.
        if (holder is AuthorAlbumViewHolder) holder.bind(items[position], position)
    }

    inner class AuthorAlbumViewHolder(val binding: ItemAuthorAlbumListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(album: AlbumDetail, position: Int) {
            // With a null cover URL, any pending Glide load on this view is cleared first, so a
            // recycled row cannot later receive an earlier album's image. The placeholder is then
            // set by hand.
            album.coverUrl?.let {
                // The decode size follows the fixed 100dp cover view. CenterCrop runs before
                // RoundedCorners, so the corners are cut on the cropped image.
                Glide.with(binding.root.context)
                    .load(it)
                    .placeholder(R.drawable.image_place_holder)
                    .transform(CenterCrop(), RoundedCorners(itemView.context.resources.getDimensionPixelSize(R.dimen.corner_small)))
                    .into(binding.cover)
            } ?: run {
                Glide.with(binding.root.context).clear(binding.cover)
                binding.cover.setImageResource(R.drawable.image_place_holder)
            }
            binding.title.text = album.name
            // playCount is widened to Double for CountFormatter, and the 次播放 suffix is appended
            // after the formatted number. In the report below, mapValues with orEmpty turns a null
            // album name into an empty string.
            binding.playCount.text = "${CountFormatter.formatNumber(album.playCount.toDouble())}次播放"

            // 埋点
            ReportHelper.getReporter()?.elementReport(
                binding.root, "audio_resource", position,
                hashMapOf(
                    "lr_media_type" to ReportHelper.getMediaType(album.entityType).toString(),
                    "lr_media_id" to album.albumId.toString(),
                    "lr_media_name" to album.name
                ).mapValues { it.value.orEmpty() }
            )

            // The listener is replaced on every bind, so a recycled row always opens the album it
            // currently shows.
            binding.root.setOnClickListener { onAlbumClicked(album, it) }
        }

        private fun onAlbumClicked(album: AlbumDetail, view: View) {
            // The before and after calls wrap the route call, so the collector records the click
            // around the navigation.
            EventCollector.getInstance().onViewClickedBefore(view)
            RouterHelper.goToDetailPage(album.albumId, album.entityType)
            EventCollector.getInstance().onViewClicked(view)
        }
    }

}
