/*
 * Feeds a discover screen list whose row 0 is a fixed header and whose later rows each show one
 * recommended module from items, with row n reading items[n - 1]. The header shows two cards, for
 * collected and recently played books, plus an optional banner. These are drawn from fields that
 * updateCovers and updateBanners store before they ask row 0 to rebind. Full binds go through
 * bindDataViewHolder, while payload binds in onBindViewHolder either forward a Bundle to a
 * module's nested album list or redraw only the header cards. A module's refresh icon fetches
 * fresh data on the IO dispatcher and writes it back into items by identity.
 */
package dalsanex.tingshu.hd.ui.discover.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import dalsanex.tingshu.hd.MainActivity
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.hd.databinding.ItemDiscoverModuleFixBinding
import dalsanex.tingshu.hd.databinding.ItemDiscoverModuleRecommendBinding
import dalsanex.tingshu.hd.ui.discover.view.CustomDiscoverFixModuleView
import dalsanex.tingshu.hd.ui.mine.MyCollectFragment
import dalsanex.tingshu.hd.ui.mine.RecentlyPlayFragment
import dalsanex.tingshu.hd.uikit.R
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import dalsanex.tingshu.hd.uikit.skin.widget.SkinActivity
import dalsanex.tingshu.hd.utils.RouterHelper
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.util.isNotEmptyOrNullOfTS
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.recommend.discover.BannerBean
import com.evronia.sdk.model.recommend.discover.ModuleDataBean
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.zhpan.bannerview.BannerViewPager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.min
import skin.attr.SkinAttr
import skinattr.SkinMethodFactory
import util.AppUtil

/**
 * activity must be a MainActivity, because the header card click handlers cast it to show their
 * fragments.
 */
class DiscoverAdapter(private var activity: Activity) : BaseSimpleRecyclerAdapter<ModuleDataBean>() {

    private val tag = "DiscoverAdapter"
    /**
     * Null until updateBanners runs, and set together with lifecycle, so non-empty banners mean a
     * lifecycle was stored too.
     */
    private var bannerData: List<BannerBean>? = null
    private var lifecycle: Lifecycle? = null
    /**
     * Counts and cover URLs start at 0 and empty, so the header shows the default card icons until
     * updateCovers supplies data.
     */
    private var collectCount = 0
    private var recentCount = 0
    private var collectCover = ""
    private var recentCover = ""

    /**
     * Stores the header card data and rebinds only row 0, with the bundle as payload. A bundle
     * without changed_part reads as 0 and so matches PLAY_STATE and redraws the cards. A null
     * bundle leads RecyclerView to do a full bind instead.
     */
    fun updateCovers(
        collectCover: String,
        collectCount: Int,
        recentCover: String,
        recentCount: Int,
        bundle: Bundle?
    ) {
        this.collectCover = collectCover
        this.collectCount = collectCount
        this.recentCount = recentCount
        this.recentCover = recentCover
        notifyItemChanged(0, bundle)
    }

    /**
     * No payload is passed, so row 0 takes the full bind path, which is the only place the banner
     * pager is set up.
     */
    fun updateBanners(bannerData: List<BannerBean>, lifecycle: Lifecycle) {
        this.bannerData = bannerData
        this.lifecycle = lifecycle
        notifyItemChanged(0)
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 2 comes only from position 0 through getDataItemViewType; every other type gets a
        // recommend row.
        if (viewType == 2) {
            return FixModuleViewHolder(
                CustomDiscoverFixModuleView(parent.context, null).apply {
                    applySkinToFixModule(this)
                }
            )
        }

        val bd = ItemDiscoverModuleRecommendBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RecommendModuleViewHolder(bd)
    }

    /**
     * Registers nothing unless the view's context is a SkinActivity, in which case the cards keep
     * the drawables of their last bind.
     */
    private fun applySkinToFixModule(view: CustomDiscoverFixModuleView) {
        // re-binds the fix module whenever the skin changes
        val attrs = arrayOf(
            SkinAttr("custom", SkinMethodFactory.create { curView, attrName, skinAttr ->
                val bd = ItemDiscoverModuleFixBinding.bind(curView)
                // Binds the view the skin factory passes in and redraws the cards from the current
                // adapter fields, so the SkinManager drawables are fetched again.
                bindFixModule(bd)
            })
        )

        val tagId = R.id.skinMethodTagID
        view.setTag(tagId, "set_background")
        (view.context as? SkinActivity)?.skinFactory?.addSkinView(view, *attrs)
    }

    /**
     * Reads the adapter's count and cover fields, so it shows whatever updateCovers last stored. A
     * card uses its cover URL only when its count is above 0 and the URL is non-empty; for
     * example, count 3 with an empty cover falls back to the default icon. The left card gets the
     * orange background and the right card the purple one.
     */
    private fun bindFixModule(bd: ItemDiscoverModuleFixBinding) {
        bd.cardLeft.desc = "${collectCount}本好书"
        if (collectCount > 0 && collectCover.isNotEmptyOrNullOfTS()) {
            bd.cardLeft.setCover(
                bd.root.context,
                collectCover,
                SkinManager.getDrawable(R.drawable.bg_colorful_orange)
            )
        } else {
            bd.cardLeft.setCover(
                bd.root.context,
                R.drawable.bg_card_default_icon1,
                SkinManager.getDrawable(R.drawable.bg_colorful_orange)
            )
        }

        bd.cardRight.desc = "${recentCount}本好书"
        if (recentCount > 0 && recentCover.isNotEmptyOrNullOfTS()) {
            bd.cardRight.setCover(
                bd.root.context,
                recentCover,
                SkinManager.getDrawable(R.drawable.bg_colorful_purple)
            )
        } else {
            bd.cardRight.setCover(
                bd.root.context,
                R.drawable.bg_card_default_icon2,
                SkinManager.getDrawable(R.drawable.bg_colorful_purple)
            )
        }
    }

    /**
     * Recommend rows map position n to items[n - 1], clamped to the last index. For example, with
     * 3 items the count is 5: positions 1 to 3 read items 0 to 2, and position 4 reads items[2]
     * again.
     */
    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecommendModuleViewHolder) {
            if (position <= 0) {
                Log.d(tag, "onBindContentViewHolder: position error")
            }

            val realPos = min(position - 1, items.size - 1)
            val item = items[realPos]
            // A null module or one without albums returns before the title, list or listeners are
            // set.
            if (item?.bookAlbums.isNullOrEmpty()) return

            holder.binding.apply {
                titleText.text = item?.moduleName
                iconImage.visibility = if (item?.change == true) View.VISIBLE else View.GONE
                // Shows at most as many albums as the screen's column count, so 4 columns and 10
                // albums give the first 4; each bind builds a new album adapter.
                val albums = item?.bookAlbums?.take(
                    ScreenUtils.getColumnCount(holder.itemView.context)
                ) ?: ArrayList()
                recyclerView?.adapter = DiscoverAlbumListAdapter(albums)
                contentLayout.setOnClickListener {
                    EventCollector.getInstance().onViewClickedBefore(it)
                    // item is non-null here, because a null item makes bookAlbums null and the
                    // bind returned above.
                    RouterHelper.openCommonModuleDetail(activity, item!!)
                    EventCollector.getInstance().onViewClicked(it)
                }
                // The refresh listener is attached only to modules flagged change, which matches
                // when the icon is visible.
                if (item?.change == true) {
                    iconImage.setOnClickListener { iconView ->
                        EventCollector.getInstance().onViewClickedBefore(iconView)
                        // Each click starts its own MainScope coroutine and makes the API request
                        // on the IO dispatcher.
                        MainScope().launch {
                            withContext(Dispatchers.IO) {
                                OpenSDK.api().refreshDiscoverSingleModuleData(
                                    item.moduleId,
                                    object : OpenApiCallback<ModuleDataBean> {
                                        @SuppressLint("NotifyDataSetChanged")
                                        override fun callback(bean: ModuleDataBean?) {
                                            if (bean == null) {
                                                Log.d(
                                                    tag,
                                                    "callback: refresh module data bean is null"
                                                )
                                                return
                                            }

                                            Log.d(tag, "callback: refresh module data bean ok")
                                            // Writes the refreshed module back where the bound
                                            // module currently sits in the list, if it is still there.
                                            val idx = items.indexOfFirst { it === item }
                                            if (idx < 0) return
                                            items[idx] = bean
                                            // Adds 1 because row 0 is the fixed header, so
                                            // items[idx] is shown at row idx + 1.
                                            notifyItemChanged(idx + 1)
                                        }

                                        override fun error(code: Int, msg: String) {
                                            Log.d(
                                                tag,
                                                "error: refresh module data bean error, code:$code, msg:$msg"
                                            )
                                        }
                                    }
                                )
                            }
                        }
                        EventCollector.getInstance().onViewClicked(iconView)
                    }
                }
            }
        } else if (holder is FixModuleViewHolder) {
            val bd = holder.binding
            bindFixModule(bd)

            bd.cardLeft.setOnClickListener {
                EventCollector.getInstance().onViewClickedBefore(it)
                // Collected books need a login; without one, a login dialog is shown instead of
                // the fragment.
                if (AccountHelper.hasLogin()) {
                    val fragment = MyCollectFragment()
                    (activity as MainActivity).showFragment(fragment, "collect")
                } else {
                    RouterHelper.showLoginDialog(activity)
                }
                EventCollector.getInstance().onViewClicked(it)
            }

            // Recently played opens without any login check.
            bd.cardRight.setOnClickListener {
                EventCollector.getInstance().onViewClickedBefore(it)
                val fragment = RecentlyPlayFragment()
                (activity as MainActivity).showFragment(fragment, "recently")
                EventCollector.getInstance().onViewClicked(it)
            }

            // With no banners the pager's visibility is left as it was. With banners, each full
            // bind sets a new banner adapter and calls create again.
            if (bannerData?.isNotEmpty() == true) {
                val bannerPager = bd.bannerPager as BannerViewPager<BannerBean>
                bannerPager.visibility = View.VISIBLE
                bannerPager.setAdapter(DiscoverBannerAdapter())
                // lifecycle is non-null here, because bannerData is only ever set alongside it in
                // updateBanners.
                bannerPager.setLifecycleRegistry(lifecycle)
                bannerPager.setIndicatorStyle(4)
                bannerPager.setIndicatorSliderGap(AppUtil.dpToPx(4f))
                bannerPager.setIndicatorSlideMode(0)
                bannerPager.setIndicatorSliderWidth(
                    bannerPager.resources.getDimensionPixelSize(R.dimen.dp_6),
                    bannerPager.resources.getDimensionPixelSize(R.dimen.dp_3)
                )
                bannerPager.setIndicatorHeight(bannerPager.resources.getDimensionPixelOffset(R.dimen.dp_3))
                // Half-transparent white for the normal indicators, opaque white for the selected
                // one.
                bannerPager.setIndicatorSliderColor(
                    Color.parseColor("#80FFFFFF"),
                    Color.parseColor("#FFFFFF")
                ).create(bannerData)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        // An empty payload list means a full bind, which is routed through the base class.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is read; a payload that is not a Bundle leaves both bundle
            // and changedPart null.
            val bundle = payloads.getOrNull(0) as? Bundle
            val changedPart = bundle?.getInt("changed_part")
            if (holder is RecommendModuleViewHolder) {
                // Forwards the bundle to every item of the nested album adapter, so the albums
                // update in place without the row being rebuilt.
                val safePos = min(position - 1, items.size - 1)
                val albums = items[safePos]?.bookAlbums
                if (!albums.isNullOrEmpty()) {
                    val recyclerView = holder.binding.recyclerView
                    val itemCount = recyclerView?.adapter?.itemCount ?: 0
                    recyclerView?.adapter?.notifyItemRangeChanged(0, itemCount, bundle)
                }
            } else if (holder is FixModuleViewHolder) {
                // The header redraws its cards only for PLAY_STATE; any other changed_part value
                // leaves it untouched.
                if (changedPart == ChangedPart.PLAY_STATE.value) {
                    bindFixModule(holder.binding)
                }
            }
        }
        // Runs after both full and payload binds.
        EventCollector.getInstance().onRecyclerBindViewHolder(holder, position, payloads, getItemId(position))
    }

    override fun getDataItemViewType(position: Int): Int {
        if (position == 0) return 2
        return 1
    }

    override fun getItemCount(): Int {
        // Two rows more than items, one of which is the header.
        return items.size + 2
    }

    class FixModuleViewHolder(val view: CustomDiscoverFixModuleView) :
        RecyclerView.ViewHolder(view) {
        /**
         * Bound lazily once per holder, so every later bind of this holder reuses the same binding
         * over the custom view.
         */
        val binding: ItemDiscoverModuleFixBinding by lazy {
            ItemDiscoverModuleFixBinding.bind(view)
        }
    }

    companion object {
        enum class ChangedPart(val value: Int) {
            /**
             * 0 is also what Bundle.getInt returns when changed_part is absent, so such bundles
             * count as PLAY_STATE.
             */
            PLAY_STATE(0)
        }
    }
}
