/*
 * Binds "Mine" menu entries (MineFeature) into a RecyclerView and routes their clicks. A full bind
 * sets the title, skinned colors, icon and an optional count subtitle, and installs a click
 * handler that picks a fragment by item.id and opens it through MainActivity.showFragment. Collect
 * and purchased require a login; otherwise a toast asks the user to log in. A payload bind with
 * "changed_color_mode" refreshes only colors and icon, so skin changes avoid a full rebind. Clicks
 * and binds are reported to EventCollector.
 */
package dalsanex.tingshu.hd.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dalsanex.tingshu.hd.MainActivity
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.databinding.IncludeMineFeatureEnterItemBinding
import dalsanex.tingshu.hd.ui.fragment.DownloadedWrapFragment
import dalsanex.tingshu.hd.ui.settings.SettingsFragment
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import com.evronia.sdk.R
import com.evronia.sdk.core.common.AccountHelper
import com.tencent.qqlive.module.videoreport.collect.EventCollector

class MineAdapter :BaseSimpleRecyclerAdapter<MineFeature>(false) {

    override fun bindDataViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        // Holders of any other type are skipped silently.
        val holder = viewHolder as? ResourceListViewHolder
        val binding = holder?.binding
        if (binding != null) {
            val item = items[position]
            // item.title is a string resource id, not text.
            binding.title.text = binding.root.context.getString(item.title)
            binding.title.setTextColor(SkinManager.getColor(binding.title.context, R.color.color_ffffff))
            binding.subTitle.setTextColor(SkinManager.getColor(binding.subTitle.context, R.color.color_99ffffff))
            binding.icon.setImageDrawable(SkinManager.getDrawable(binding.icon.context, item.resId))
            // The subtitle appears only when the count is positive and the user is logged in;
            // remark 12 gives "12本好书", while remark 0 or a logged-out user hides it. Both branches
            // set visibility so a recycled row never keeps a stale subtitle.
            if (item.remark > 0 && AccountHelper.hasLogin()) {
                binding.subTitle.text = "${item.remark}本好书"
                binding.subTitle.visibility = View.VISIBLE
            } else {
                binding.subTitle.visibility = View.GONE
            }
            // The handler captures this bind's item; rebinding the row replaces it.
            binding.root.setOnClickListener { view ->
                EventCollector.getInstance().onViewClickedBefore(view)
                // Every branch casts the row's context to MainActivity, so the list must be hosted
                // directly by that activity. An id with no branch does nothing beyond the click
                // reporting.
                when (item.id) {
                    MineFeature.posCollect -> {
                        // Logged-out users get a toast instead of the collect page.
                        if (AccountHelper.hasLogin()) {
                            val fragment = MyCollectFragment()
                            (binding.root.context as MainActivity).showFragment(fragment, "collect")
                        } else {
                            ToastUtils.showToast("您当前还没有登录，请先登录")
                        }
                    }
                    MineFeature.posRecently -> {
                        val fragment = RecentlyPlayFragment()
                        (binding.root.context as MainActivity).showFragment(fragment, "recently")
                    }
                    MineFeature.posPurchased -> {
                        // Same login gate and toast as collect.
                        if (AccountHelper.hasLogin()) {
                            val fragment = MyPurchasedFragment()
                            (binding.root.context as MainActivity).showFragment(
                                fragment, "purchased")

                        } else {
                            ToastUtils.showToast("您当前还没有登录，请先登录")
                        }
                    }
                    MineFeature.posDownload -> {
                        val fragment = DownloadedWrapFragment.create()
                        (binding.root.context as MainActivity).showFragment(
                            fragment, DownloadedWrapFragment.javaClass.name
                        )
                    }
                    MineFeature.posSettings -> {
                        val fragment = SettingsFragment()
                        (binding.root.context as MainActivity).showFragment(fragment, "settings")
                    }
                    MineFeature.posFeedback -> {
                        val fragment = FeedbackFragment()
                        (binding.root.context as MainActivity).showFragment(fragment, "feedback")
                    }
                }
                // Closes the report started by onViewClickedBefore, after navigation has been
                // requested.
                EventCollector.getInstance().onViewClicked(view)
            }
        }
    }
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        // With no payload, the row gets the base adapter's full bind.
        if (payloads.isEmpty()) {
           super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is read. A Bundle whose "changed_part" is
            // "changed_color_mode" triggers the recolor; any other payload leaves the row
            // unchanged.
            val bundle = payloads[0] as? Bundle
            val changePart = bundle?.getString("changed_part")
            if (holder is ResourceListViewHolder) {
                if ("changed_color_mode" == changePart) { //颜色切换
                    val binding = holder.binding
                    binding.title.setTextColor(SkinManager.getColor(binding.title.context, R.color.color_ffffff))
                    binding.subTitle.setTextColor(SkinManager.getColor(binding.subTitle.context, R.color.color_99ffffff))
                    binding.icon.setImageDrawable(SkinManager.getDrawable(binding.icon.context,items[position].resId))
                }
            }
        }
        //上报
        EventCollector.getInstance().onRecyclerBindViewHolder(holder, position, payloads, getItemId(position))
    }

    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val binding = IncludeMineFeatureEnterItemBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
        return ResourceListViewHolder(binding)
    }

    inner class ResourceListViewHolder(viewBinding: IncludeMineFeatureEnterItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        val binding = viewBinding
    }
}
