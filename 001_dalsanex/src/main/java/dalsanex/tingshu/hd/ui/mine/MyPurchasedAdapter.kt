/*
 * Binds purchased items into rows that show a cover, a name and an optional last-purchase time,
 * and sends taps to the album detail page. Each bind reuses the holder's view binding. For that
 * reason every field is either set or hidden on each bind, which clears any state left by a
 * recycled row.
 */
package dalsanex.tingshu.hd.ui.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.databinding.ItemMineBusinessBinding
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.utils.RouterHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.evronia.sdk.model.payment.PurchasedItem
import com.evronia.sdk.model.recommend.rank.RankGroupChild
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import app.util.TimeFormatter

class MyPurchasedAdapter :
    BaseSimpleRecyclerAdapter<PurchasedItem>(false) {

    /**
     * Called after navigation with the clicked view and its position. This adapter always passes
     * null as the third argument.
     */
    var itemClickListener: ((View, Int, RankGroupChild?) -> Unit)? = null

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val viewBinding = ItemMineBusinessBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
        return ResourceListViewHolder(viewBinding)
    }

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ResourceListViewHolder) {
            val viewBinding = holder.viewBinding
            val item = items[position]
            // A null cover clears the image. Cropping runs before rounding, so the corners land on
            // the cropped square.
            item.coverUrl?.let { coverUrl ->
                val size = viewBinding.root.context.resources.getDimensionPixelSize(R.dimen.item_spacing)
                Glide.with(viewBinding.root.context)
                    .load(coverUrl)
                    .override(size, size)
                    .transform(
                        CenterCrop(),
                        RoundedCorners(viewBinding.root.context.resources.getDimensionPixelSize(R.dimen.track_cover_radius))
                    )
                    .into(viewBinding.iconFour)
            } ?: Glide.with(viewBinding.root.context).clear(viewBinding.iconFour)
            viewBinding.labelTwo.text = item.name
            // A purchase time is shown only when it is positive, formatted to the second. A null
            // or 0 value hides the label, so a recycled row does not keep an earlier date.
            if (null != item.latestBuyTime && item.latestBuyTime!! > 0) {
                viewBinding.labelFour.text = TimeFormatter.format(item.latestBuyTime!!, "yyyy-MM-dd HH:mm:ss")
                viewBinding.labelFour.isVisible = true
            } else {
                viewBinding.labelFour.isVisible = false
            }
            // The business group is hidden for every purchased row.
            viewBinding.businessGroup.isVisible = false
            // The position is captured at bind time. The listener therefore receives the position
            // from the most recent bind of this row.
            viewBinding.root.setOnClickListener {
                EventCollector.getInstance().onViewClickedBefore(it)
                RouterHelper.goToDetailPage(item.albumId, item.entityType)
                itemClickListener?.invoke(it, position, null)
                EventCollector.getInstance().onViewClicked(it)
            }
        }
    }

    /**
     * Holds the inflated row binding so bind calls can reach its views directly.
     */
    inner class ResourceListViewHolder(val viewBinding: ItemMineBusinessBinding) : RecyclerView.ViewHolder(viewBinding.root)
}
