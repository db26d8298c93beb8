/*
 * Binds recently listened records into rows that show a cover, a name and a listening-progress
 * line. The progress comes from the current user's local synced record for the same entity type
 * and album when one exists, and otherwise from the record itself. Tapping the icon passes the row
 * to a single registered callback and then posts a CollectChangedEvent. Tapping the row plays the
 * album.
 */
package dalsanex.tingshu.hd.ui.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.databinding.ItemMineBusinessBinding
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import dalsanex.tingshu.hd.utils.PlayerHelper
import dalsanex.tingshu.hd.views.CommonFastClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.db.AppDataBaseManager
import com.evronia.sdk.model.user.recent.RecentListen.ListenRecord
import common.CollectChangedEvent
import org.greenrobot.eventbus.EventBus
import app.util.TimeFormatter

class RecentlyPlayAdapter : BaseSimpleRecyclerAdapter<ListenRecord>(false) {

    /**
     * Holds only one callback; setOnItemClickListener replaces any earlier one.
     */
    private var itemClickCallback: ((View, Int, ListenRecord) -> Unit)? = null

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {

        // A holder of another type, or one with no binding, is left unbound.
        val holder = holder as? ResourceListViewHolder ?: return
        val binding = holder.binding ?: return
        val data = items[position]
        // With a null cover URL the Glide request on iconFour is cleared, so a recycled row does
        // not keep an earlier cover.
        data.coverUrl?.let {
            val dimen = binding.root.context.resources.getDimensionPixelSize(R.dimen.width_icon_small)
            Glide.with(binding.root.context)
                .load(it)
                .override(dimen, dimen)
                .transform(
                    CenterCrop(),
                    RoundedCorners(
                        binding.root.context.resources.getDimensionPixelSize(R.dimen.item_rounded_corner_radius)
                    )
                )
                .into(binding.iconFour)
        } ?: Glide.with(binding.root.context).clear(binding.iconFour)
        binding.labelTwo.text = data.name
        binding.businessGroup.visibility = View.GONE
        binding.labelFour.visibility = View.VISIBLE

        // A database lookup keyed by user id, entity type and album id, run each time a row is
        // bound.
        val recentListen =
            AppDataBaseManager.getAppDatabase().syncRecentListenDao.query(AccountHelper.userId, data.entityType, data.albumId)
        // The local record wins when present: its modifyTime, listpos and playpos replace the
        // values carried by the list item.
        if (recentListen != null) {
            binding.labelFour.text = TimeFormatter.formatDate(recentListen.modifyTime) + "听至第" + recentListen.listpos + "集" +
                    TimeFormatter.formatTime(recentListen.playpos)
        } else {
            binding.labelFour.text = TimeFormatter.formatDate(data.modifyTime) + "听至第" + data.listPos + "集 " +
                    TimeFormatter.formatTime(data.playPos)
        }

        binding.iconOne.visibility = View.VISIBLE
        binding.iconOne.setImageDrawable(SkinManager.getDrawable(R.drawable.collect_selector_recommend))

        binding.iconOne.setOnClickListener {
            // The callback gets the clicked view, the position captured at bind time and the item
            // now at that position. The event is posted even if no callback is set.
            itemClickCallback?.invoke(it, position, items[position])
            EventBus.getDefault().post(CollectChangedEvent())
        }

        binding.root.setOnClickListener(object : CommonFastClickListener() {
            override fun onFastClick(v: View) {
                // Plays by album id and entity type, both taken from the record bound here.
                PlayerHelper.playAlbum(data.albumId, data.entityType)
            }
        })
    }

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemMineBusinessBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
        return ResourceListViewHolder(binding)
    }

    fun setOnItemClickListener(itemClickCallback: (View, Int, ListenRecord) -> Unit) {
        this.itemClickCallback = itemClickCallback
    }

    inner class ResourceListViewHolder(viewBinding: ItemMineBusinessBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        /**
         * Nullable and mutable; bindDataViewHolder returns early when it is null.
         */
        var binding: ItemMineBusinessBinding? = viewBinding
    }
}
