/*
 * Adapts a list of AlbumDetail search results into RecyclerView rows that show a cover, a listen
 * count, the first announcer and a title whose first match of keyword is tinted pink.
 * createDataViewHolder inflates the long album row, and bindDataViewHolder fills it from items at
 * the bound position, loading the cover with Glide and wiring a tap to the album's detail page.
 * keyword is mutable and read at bind time, so changing it affects only rows bound afterwards.
 * ItemDiffCallback compares two album lists by albumId for DiffUtil.
 */
package dalsanex.tingshu.hd.ui.search.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.databinding.ItemAlbumListLongBinding
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.utils.RouterHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.evronia.sdk.model.resource.album.AlbumDetail
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import app.util.CountFormatter

class SearchResultAdapter(var keyword: String = "search") : BaseSimpleRecyclerAdapter<AlbumDetail>() {

    private val TAG = SearchResultAdapter::class.java.name


    class ResourceListViewHolder(viewBinding: ItemAlbumListLongBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        val binding: ItemAlbumListLongBinding = viewBinding
    }

    class ItemDiffCallback : DiffUtil.Callback() {

        /**
         * Both lists must be assigned before the callback is handed to DiffUtil, or the first size
         * call throws UninitializedPropertyAccessException.
         */
        lateinit var oldList: MutableList<AlbumDetail>
        lateinit var newList: MutableList<AlbumDetail>

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Two positions denote the same album when their albumId values are equal.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldAlbum = oldList[oldItemPosition]
            val newAlbum = newList[newItemPosition]
            return oldAlbum.albumId == newAlbum.albumId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldAlbum = oldList[oldItemPosition]
            val newAlbum = newList[newItemPosition]

            return oldAlbum.albumId == newAlbum.albumId
        }
    }

    /**
     * Returns the first name of a list separated by full-width commas, so "A，B" gives "A". Null or
     * empty input falls back to the search_info_item_announcer string.
     */
    private fun getAnnouncerText(context: Context, announcer: String?): String {
        var announcerText = context.getString(R.string.search_info_item_announcer)

        if (!announcer.isNullOrEmpty()){
            val announcers = announcer.split("，")
            if (announcers.isNotEmpty()){
                return announcers[0]
            }
        }
        return announcerText

    }

    /**
     * Colors only the first occurrence of keyword: with keyword "san" and text "xsany" the span
     * covers 1 to 4. An empty keyword gives start 0 equal to end, so no span is set and the text
     * shows plain.
     */
    private fun highlightText(view: TextView, text: String?) {
        // Null or empty text clears the view and returns.
        if (text.isNullOrEmpty()) {
            view.text = text
            return
        }
        try {
            val spannable = SpannableStringBuilder(text)

            // 设置关键字颜色
            val startIndex = text.indexOf(keyword)

            if (startIndex != -1) {
                val endIndex = startIndex + keyword.length
                val pinkColor = ContextCompat.getColor(view.context, R.color.color_pink)

                if(startIndex != endIndex){
                    spannable.setSpan(
                        object : ForegroundColorSpan(pinkColor) {},
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                view.text = spannable
            } else {
                view.text = spannable
            }
        } catch (e: IllegalStateException) {
            Log.e(TAG, "highlightText failed")
        }
    }

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val binding = ItemAlbumListLongBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
        return ResourceListViewHolder(binding)
    }

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ResourceListViewHolder) {
            // A null item or null coverUrl is replaced by an empty string before loading.
            val coverUrl = items[position]?.coverUrl ?: ""
            // The cover is requested as an x215 square, center-cropped and then rounded with an x6
            // corner radius, with the placeholder drawable showing until the image loads.
            val dimension = holder.binding.root.context.resources.getDimensionPixelSize(R.dimen.x215)
            Glide.with(holder.binding.root.context)
                .load(coverUrl)
                .override(dimension, dimension)
                .transform(
                    CenterCrop(),
                    RoundedCorners(holder.binding.root.context.resources.getDimensionPixelSize(R.dimen.x6))
                )
                .placeholder(R.drawable.frist_page_book_bg)
                .into(holder.binding.cover)

            holder.binding.totalListenCount.text = CountFormatter.formatNumber(items[position].playCount.toDouble())
            // The listener reads items[position] when tapped, using the position captured at bind
            // time, and opens the detail page for that album's id and entity type.
            holder.binding.root.setOnClickListener {
                EventCollector.getInstance().onViewClickedBefore(it)
                RouterHelper.goToDetailPage(items[position].albumId, items[position].entityType)
                EventCollector.getInstance().onViewClicked(it)
            }

            holder.binding.tag.text = getAnnouncerText(holder.itemView.context, items[position]?.announcer)

            highlightText(holder.binding.title, items[position]?.name)
        }
    }
}
