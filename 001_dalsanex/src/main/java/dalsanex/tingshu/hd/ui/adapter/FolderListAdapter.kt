/*
 * Lists albums as rows that show a cover, name, announcer and play count, and opens an album's
 * detail page when its row is tapped. createDataViewHolder inflates one ItemAlbumListLongBinding
 * per row. bindDataViewHolder hands the item at that position to GuessViewHolder.bind, which also
 * sends an exposure report for the row.
 */
package dalsanex.tingshu.hd.ui.adapter

import android.view.LayoutInflater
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
import app.util.CountFormatter
import report.ReportHelper

class FolderListAdapter : BaseSimpleRecyclerAdapter<AlbumDetail>() {

    /**
     * Holders that are not a GuessViewHolder are left unbound.
     */
    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is GuessViewHolder) {
            holder.bind(items[position], position)
        }
    }

    override fun createDataViewHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return GuessViewHolder(ItemAlbumListLongBinding.inflate(LayoutInflater.from(viewGroup?.context), viewGroup, false))
    }

    inner class GuessViewHolder(val binding: ItemAlbumListLongBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(album: AlbumDetail, position: Int) {
            // With no cover URL, the earlier Glide request is cleared before the default cover is
            // set, so a recycled row cannot end up showing another album's image.
            album.coverUrl?.let { coverUrl ->
                val size50 = binding.root.context.resources.getDimensionPixelSize(R.dimen.size_50)
                Glide.with(binding.root.context)
                    .load(coverUrl)
                    .override(size50, size50)
                    .transform(CenterCrop(), RoundedCorners(binding.root.context.resources.getDimensionPixelSize(R.dimen.size_3)))
                    .placeholder(R.drawable.cover_default)
                    .into(binding.cover)
            } ?: run {
                Glide.with(binding.root.context).clear(binding.cover)
                binding.cover.setImageResource(R.drawable.cover_default)
            }
            binding.title.text = album.name
            binding.tag.text = album.announcer

            // playCount is widened to Double before CountFormatter turns it into display text.
            binding.totalListenCount.text = CountFormatter.formatNumber(album.playCount.toDouble())
            // orEmpty turns null values, such as a missing album name, into empty strings.
            ReportHelper.getReporter()?.elementReport(
                binding.root, "audio_resource", position,
                hashMapOf(
                    "lr_media_type" to ReportHelper.getMediaType(album.entityType).toString(),
                    "lr_media_id" to album.albumId.toString(),
                    "lr_media_name" to album.name
                ).mapValues { it.value.orEmpty() }
            )
            // The listener is replaced on each bind, so a tap routes to the album bound last.
            // EventCollector brackets the navigation for click tracking.
            binding.root.setOnClickListener {
                EventCollector.getInstance().onViewClickedBefore(it)
                RouterHelper.goToDetailPage(album.albumId, album.entityType)
                EventCollector.getInstance().onViewClicked(it)
            }
        }
    }
}
