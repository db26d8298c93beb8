/*
 * Shows a list of AlbumDetail entries as collection rows, each with a cover, name, announcer and
 * play count, plus an icon that removes the album from the collection or adds it back through the
 * OpenSDK API. Each icon's tag holds its current state. A click reads the tag to choose between
 * delCollect and addCollect. The async callback then updates the icon and tag only if the holder
 * still shows the same item, and posts CollectChangedEvent on EventBus. Tapping the row opens the
 * detail page and then notifies itemClickListener.
 */
package dalsanex.tingshu.hd.ui.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.databinding.ItemMineBusinessBinding
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import dalsanex.tingshu.hd.utils.RouterHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.recommend.rank.RankGroupChild
import com.evronia.sdk.model.resource.album.AlbumDetail

import org.greenrobot.eventbus.EventBus

import common.CollectChangedEvent
import app.util.formatCount

class MyCollectAdapter :
    BaseSimpleRecyclerAdapter<AlbumDetail>(
        false
    ) {
    /**
     * Invoked after navigation with the clicked view and the bound position; this adapter always
     * passes null as the third argument.
     */
    var itemClickListener: ((View, Int, RankGroupChild?) -> Unit)? = null

    override fun bindDataViewHolder(
        holder: RecyclerView.ViewHolder?,
        position: Int
    ) {
        if (holder is ResourceListViewHolder) {
            val binding = holder.binding
            val detail = items[position]
            // When coverUrl is null, the pending Glide load is cleared so a recycled view does not
            // keep the previous row's cover.
            detail.coverUrl?.run {
                // The same size is used for width and height, so the decoded cover is square
                // before it is center-cropped and rounded.
                val px = binding.root.context.resources.getDimensionPixelSize(R.dimen.x312)
                Glide.with(binding.root.context)
                    .load(detail.coverUrl)
                    .override(px, px)
                    .transform(
                        CenterCrop(),
                        RoundedCorners(binding.root.context.resources.getDimensionPixelSize(R.dimen.x24))
                    )
                    .into(binding.iconFour)
            } ?: Glide.with(binding.root.context).clear(binding.iconFour)
            binding.labelTwo.text = detail.name
            binding.businessGroup.visibility = View.VISIBLE
            binding.labelFour.visibility = View.INVISIBLE
            // Splits on a full-width or ASCII comma. For example, "A，B,C" gives three names and
            // shows "A等", while "A" shows "A". Split on a non-null string always yields at least
            // one element, so the last branch runs only when announcer is null.
            val speakers = detail.announcer?.split("[，,]".toRegex())
            if (speakers?.size == 1) {
                binding.labelOne.text = speakers[0]
            } else if (speakers != null && speakers.size > 1) {
                binding.labelOne.text = speakers[0] + "等"
            } else {
                binding.labelOne.text = detail.announcer
            }
            binding.labelThree.text = formatCount(detail.playCount)
            // Every item in this list starts out as collected
            binding.iconOne.visibility = View.VISIBLE
            // The tag is the only state the click handler reads. CANCEL_COLLECT means the next
            // click removes the album from the collection.
            binding.iconOne.tag = CANCEL_COLLECT
            binding.iconOne.setImageDrawable(
                SkinManager.getDrawable(
                    binding.iconOne.context,
                    R.mipmap.collected_icon
                )
            )
            binding.iconOne.setOnClickListener {
                if (binding.iconOne.tag == CANCEL_COLLECT) {
                    OpenSDK.api().delCollect(
                        detail.albumId,
                        detail.entityType,
                        object : OpenApiCallback<Boolean> {
                            override fun callback(t: Boolean?) {
                                // A null result shows no toast and changes nothing.
                                t?.run {
                                    if (t) {
                                        ToastUtils.showToast("取消收藏成功")
                                        // The callback can arrive after this holder has been
                                        // recycled for another album, so view updates are skipped
                                        // then. The event is still posted, because the collection
                                        // did change.
                                        if (isBoundTo(holder, detail)) binding.iconOne.setImageDrawable(
                                            SkinManager.getDrawable(
                                                binding.iconOne.context,
                                                R.mipmap.collect_icon
                                            )
                                        )
                                        EventBus.getDefault().post(CollectChangedEvent())
                                        if (isBoundTo(holder, detail)) binding.iconOne.tag = COLLECT
                                    } else {
                                        ToastUtils.showToast("取消收藏失败")
                                    }
                                }
                            }

                            // The error code and message are ignored. The icon and tag stay
                            // unchanged, so another click retries the removal.
                            override fun error(code: Int, msg: String) {
                                ToastUtils.showToast("取消收藏失败")
                            }
                        })
                } else {
                    OpenSDK.api().addCollect(
                        detail.albumId, detail.entityType,
                        object : OpenApiCallback<Boolean> {
                            override fun callback(t: Boolean?) {
                                t?.run {
                                    if (t) {
                                        ToastUtils.showToast("收藏成功")
                                        if (isBoundTo(holder, detail)) binding.iconOne.setImageDrawable(
                                            SkinManager.getDrawable(
                                                binding.iconOne.context,
                                                R.mipmap.collected_icon
                                            )
                                        )
                                        EventBus.getDefault().post(CollectChangedEvent())
                                        if (isBoundTo(holder, detail)) binding.iconOne.tag = CANCEL_COLLECT
                                    } else {
                                        ToastUtils.showToast("收藏失败")
                                    }
                                }
                            }

                            override fun error(code: Int, msg: String) {
                                ToastUtils.showToast("收藏失败")
                            }
                        })
                }
            }

            binding.root.setOnClickListener {
                // The position is captured at bind time, so the listener receives the index this
                // row had when it was last bound.
                RouterHelper.goToDetailPage(detail.albumId, detail.entityType)
                itemClickListener?.invoke(it, position, null)
            }
        }
    }

    /**
     * Inflates against the parent for layout params but does not attach, leaving attachment to
     * RecyclerView.
     */
    override fun createDataViewHolder(
        group: ViewGroup?,
        viewType: Int
    ): RecyclerView.ViewHolder = ResourceListViewHolder(ItemMineBusinessBinding.inflate(LayoutInflater.from(group?.context), group, false))

    /**
     * Uses identity (===), so an equal but different object does not match. If adapterPosition is
     * -1 (no position), getOrNull returns null and the check fails.
     */
    private fun isBoundTo(holder: RecyclerView.ViewHolder, detail: AlbumDetail): Boolean =
        items.getOrNull(holder.adapterPosition) === detail

    inner class ResourceListViewHolder(var binding: ItemMineBusinessBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * These two tag values only need to differ from each other.
         */
        private const val CANCEL_COLLECT = 0
        private const val COLLECT = 1
    }
}
