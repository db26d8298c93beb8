/*
 * Fills a ranking list with one long album row per AlbumDetail. Each row shows a rounded cover,
 * name, announcer and formatted play count, sends an exposure report, and opens the album's detail
 * page on tap. bind sets every shown view on each call.
 */
package dalsanex.tingshu.hd.ui.adapter

import report.ReportHelper

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.databinding.ItemAlbumListLongBinding
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.utils.RouterHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.evronia.sdk.model.resource.album.AlbumDetail

import app.util.CountFormatter

class RankListAdapter : BaseSimpleRecyclerAdapter<AlbumDetail>() {

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is RankListViewHolder) {
            holder.bind(items[position], position)
        }
    }

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return RankListViewHolder(
            ItemAlbumListLongBinding.inflate(
                LayoutInflater.from(parent?.context),
                parent,
                false
            )
        )
    }

    /**
     * Takes ItemAlbumListLongBinding directly, so bind needs no type check before using its views.
     */
    inner class RankListViewHolder(viewBinding: ItemAlbumListLongBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        private val binding = viewBinding

        fun bind(album: AlbumDetail, position: Int) {
            // With a null coverUrl no load starts, and cover is reset to the default image.
            album.coverUrl?.let {
                // The corner radius is read in pixels from R.dimen.corner_3 on each bind, and the
                // placeholder shows the default cover while the image loads.
                Glide.with(binding.root.context).load(it)
                    .transform(
                        RoundedCorners(
                            binding.root.context.resources.getDimensionPixelSize(
                                R.dimen.corner_3
                            )
                        )
                    )
                    .placeholder(R.drawable.album_default_cover)
                    .into(binding.cover)
            } ?: run {
                // Clearing first cancels any load still pending for this recycled ImageView, so an
                // earlier album's cover cannot arrive after the default image is set.
                Glide.with(binding.root.context).clear(binding.cover)
                binding.cover.setImageResource(R.drawable.album_default_cover)
            }

            binding.title.text = album.name

            binding.tag.text = album.announcer

            // totalListenCount shows the play count, formatted by CountFormatter.
            binding.totalListenCount.text = CountFormatter.formatNumber(album.playCount.toDouble())
            val reporter = ReportHelper.getReporter()
            if (reporter != null) {
                // Sent only when ReportHelper has a reporter. The media type is derived from
                // entityType, and orEmpty turns null map values into empty strings.
                reporter.elementReport(binding.root, "audio_resource", position,
                    hashMapOf(
                        "lr_media_type" to ReportHelper.getMediaType(album.entityType).toString(),
                        "lr_media_id" to album.albumId.toString(),
                        "lr_media_name" to album.name
                    ).mapValues { it.value.orEmpty() }
                )
            }

            // The album is captured at bind time, so a tap opens the item the row showed when it
            // was last bound.
            binding.root.setOnClickListener {
                RouterHelper.goToDetailPage(
                    album.albumId,
                    album.entityType
                )
            }
        }
    }
}
