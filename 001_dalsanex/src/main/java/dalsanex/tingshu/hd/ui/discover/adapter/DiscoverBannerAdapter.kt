/*
 * Adapts BannerBean items for a banner carousel that uses one layout for every item. Type 1 items
 * hide the text block and draw the loaded image as the card_bg background. Type 2 items show the
 * text block, load a square cover and set title and subtitle, while loadBackground picks the
 * card_bg background. Each new holder posts a resize that makes banner_card square, sized from the
 * item's height. A banner click hands jumpUrl to DeepLinkRouter between the EventCollector click
 * calls.
 */
package dalsanex.tingshu.hd.ui.discover.adapter

import com.bumptech.glide.request.transition.Transition
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.ui.settings.SettingsHelper
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.evronia.sdk.model.recommend.discover.BannerBean
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import image.BlurTransformation
import app.router.DeepLinkRouter
import app.util.BitmapUtils
import com.bumptech.glide.request.target.CustomTarget

class DiscoverBannerAdapter : BaseBannerAdapter<BannerBean>() {

    /**
     * These three transforms are built once per adapter and reused by every low-end load in
     * loadBackground.
     */
    private val cropTransform: CenterCrop = CenterCrop()
    private val fitTransform = FitCenter()
    private val roundedCorners = BlurTransformation(90)

    override fun createViewHolder(
        parent: ViewGroup,
        itemView: View?,
        viewType: Int
    ): BaseViewHolder<BannerBean> {
        // The resize is posted because the item has not been laid out yet when the holder is
        // created. Reading its height now would give 0.
        scheduleCardResize(itemView)
        return super.createViewHolder(parent, itemView, viewType)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_banner_custom
    }

    override fun bindData(
        holder: BaseViewHolder<BannerBean>,
        t: BannerBean?,
        position: Int,
        size: Int
    ) {
        // A null item binds nothing, so a recycled holder keeps its previous content.
        if (t == null) {
            return
        }

        // The density is read from the item's own resources on every bind, before any image is
        // loaded.
        BitmapUtils.applyDefaultDensity(holder.itemView.context.resources.displayMetrics.densityDpi)

        //t.type: 图片类型： 1-纯banner 2-图文banner
        if (t.type == 1) {
            holder.findViewById<ConstraintLayout>(R.id.layout_banner).visibility =
                View.GONE
            // The image is requested at dp_607 by dp_322 and written into card_bg's background
            // through a CustomTarget, not into an ImageView. onLoadCleared is empty, so clearing
            // the load leaves the last background in place.
            Glide.with(holder.itemView.context)
                .load(t.imgUrl)
                .override(holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_607), holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_322))
                .transform(CenterCrop())
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        holder.findViewById<ConstraintLayout>(R.id.card_bg).background = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })

            //加入跳转链接，点击跳转
            holder.itemView.setOnClickListener { view: View -> onBannerClick(t, view) }
        } else if (t.type == 2) {
            holder.findViewById<ConstraintLayout>(R.id.layout_banner).visibility =
                View.VISIBLE
            (Glide.with(holder.itemView.context)
                .load(t.imgUrl)
                .override(
                    holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_366), holder.itemView.context.resources
                        .getDimensionPixelSize(R.dimen.dp_366)
                )
                ).transform(CenterCrop())
                .into(holder.findViewById<ImageView>(R.id.cover))

            loadBackground(holder, t)

            holder.findViewById<TextView>(R.id.title).text = t.title
            holder.findViewById<TextView>(R.id.des).text = t.subTitle

            //加入跳转链接，点击跳转
            holder.itemView.setOnClickListener { view: View -> onBannerTap(t, view) }
        }
    }

    private fun loadBackground(holder: BaseViewHolder<BannerBean>, banner: BannerBean?) {

        // Only this branch loads the image, with the three shared transforms, as card_bg.
        // Otherwise, and when banner is null, the skin drawable is set at once.
        if (SettingsHelper.isLowEndDevice() && (banner != null)) {
            Glide.with(holder.itemView.context)
                .load(banner.imgUrl)
                .override(holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_607), holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_322))
                .transform(cropTransform, fitTransform, roundedCorners)
                .into(object : CustomTarget<Drawable>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    // A failed load falls back to the same skin drawable as the non-low-end branch
                    // below, so card_bg still gets a background.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        holder.findViewById<View>(R.id.card_bg).background =
                            SkinManager.getDrawable(holder.findViewById<View>(R.id.card_bg).context, R.drawable.bg_asset_card_detail)
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        holder.findViewById<ConstraintLayout>(R.id.card_bg).background = resource
                    }
                })
        } else {
            holder.findViewById<View>(R.id.card_bg).background =
                SkinManager.getDrawable(holder.findViewById<View>(R.id.card_bg).context, R.drawable.bg_asset_card_detail)
        }
    }

    /**
     * When itemView is null, no resize is scheduled and the card keeps its layout size.
     */
    private fun scheduleCardResize(itemView: View?) {
        if (itemView == null) {
            return
        }

        itemView.post { adjustCardHeight(itemView) 

        }
    }

    companion object {
        /**
         * onBannerClick is used for type 1 items.
         */
        private fun onBannerClick(bannerBean: BannerBean, v: View) {
            EventCollector.getInstance().onViewClickedBefore(v)
            DeepLinkRouter.handleLink(bannerBean.jumpUrl)
            EventCollector.getInstance().onViewClicked(v)
        }

        /**
         * The card's side is the item height minus twice dp_30_2. For example, an item 400 px high
         * with dp_30_2 at 30 px gives 400 - 60 = 340, so width and height are both set to 340. If
         * banner_card is missing, the method returns without changes.
         */
        private fun adjustCardHeight(view: View) {
            val cardLayout: CardView? = view.findViewById(R.id.banner_card)
            if (cardLayout == null) {
                return
            }
            val layoutParams = cardLayout.layoutParams
            val targetHeight = view.height
            layoutParams.width = targetHeight - cardLayout.resources.getDimensionPixelSize(R.dimen.dp_30_2) * 2
            layoutParams.height = layoutParams.width
            cardLayout.layoutParams = layoutParams
        }

        /**
         * onBannerTap is used for type 2 items and routes jumpUrl in the same way as
         * onBannerClick.
         */
        private fun onBannerTap(banner: BannerBean, view: View?) {
            EventCollector.getInstance().onViewClickedBefore(view)
            DeepLinkRouter.handleLink(banner.jumpUrl)
            EventCollector.getInstance().onViewClicked(view)
        }
    }
}
