/*
 * Shows recommended albums as long-style rows, reading each row's AlbumDetail from the base
 * adapter's getItems() by position. On bind, each row loads its cover or falls back to a default
 * image, fills in the title, announcer and formatted play count, and sends an exposure report. It
 * also installs a click handler that routes to the album's detail page between two EventCollector
 * callbacks.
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

class SimilarRecommendAdapter: BaseSimpleRecyclerAdapter<AlbumDetail>() {

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val viewBinding = ItemAlbumListLongBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
        return SimilarRecommendViewHolder(viewBinding)
    }

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // Holders of any other type are skipped silently, so bind only runs for holders made by
        // createDataViewHolder.
        val vh = holder as? SimilarRecommendViewHolder ?: return
        // The position must be a valid index into getItems(). An out-of-range position throws
        // instead of being skipped.
        val item = getItems()[position]
        vh.bind(item, position)
    }

    inner class SimilarRecommendViewHolder(viewBinding: ItemAlbumListLongBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        private val binding: ItemAlbumListLongBinding = viewBinding

        fun bind(album: AlbumDetail, position: Int) {
            // With no cover URL no load is started; any pending load is cleared and cover shows the default.
            album.coverUrl?.let {
                // The cover is requested at a square of dp_182 pixels. CenterCrop runs before
                // RoundedCorners, so the corners are rounded on the already-cropped square.
                val cover = binding.root.context.resources.getDimensionPixelSize(R.dimen.dp_182)
                Glide.with(binding.root.context)
                    .load(it)
                    .override(cover, cover)
                    .transform(CenterCrop(), RoundedCorners(binding.root.context.resources.getDimensionPixelSize(R.dimen.dp_8)))
                    .placeholder(R.drawable.skin_default_cover)
                    .into(binding.cover)
            } ?: run {
                // Rows are recycled, so a load started for an earlier album could still finish and
                // overwrite this row. Clearing it first keeps the default cover in place.
                Glide.with(binding.root.context).clear(binding.cover)
                binding.cover.setImageResource(R.drawable.skin_default_cover)
            }

            binding.title.text = album.name
            binding.tag.text = album.announcer
            // The play count is widened to Double only because the formatter takes a Double.
            binding.totalListenCount.text = CountFormatter.formatNumber(album.playCount.toDouble())

            // Exposure report for this list item, sent only when a reporter is available
            ReportHelper.getReporter()?.elementReport(
                binding.root,
                "audio_resource",
                position,
                HashMap<String, String>().apply {
                    // The media type is derived from entityType rather than stored on the album. A
                    // null name is reported as an empty string, so the map never holds null.
                    put("lr_media_type", ReportHelper.mediaTypeOf(album.entityType).toString())
                    put("lr_media_id", album.albumId.toString())
                    put("lr_media_name", album.name.orEmpty())
                }
            )

            // The listener is replaced on every bind, so a click always uses the album currently
            // bound to this recycled row.
            binding.root.setOnClickListener { onItemClick(album, it) }
        }

        private fun onItemClick(item: AlbumDetail, view: View) {
            // The two collector calls bracket the navigation, so click tracking sees a before and
            // an after around the route change.
            EventCollector.getInstance().onViewClickedBefore(view)
            RouterHelper.goToDetailPage(item.albumId, item.entityType)
            EventCollector.getInstance().onViewClicked(view)
        }
    }
}
